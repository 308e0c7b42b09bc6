package com.quararex.dungeonstriker.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GiftListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
	final GiftListActivity giftListActivity;
	GiftListRefreshListener(GiftListActivity giftListActivity) {
		this.giftListActivity = giftListActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The gift box comes as one list, so a pull reloads it. The posted message ends the refresh
		// animation after this callback returns.
		giftListActivity.loadGifts();
		GiftListRefreshHandler handler = new GiftListRefreshHandler(this);
		handler.sendEmptyMessage(1);
	}
	
}
