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
		// Only advances the page counter. The posted message ends the refresh animation after this
		// callback returns.
		giftListActivity.page ++;
		GiftListRefreshHandler handler = new GiftListRefreshHandler(this);
		handler.sendEmptyMessage(1);
	}
	
}
