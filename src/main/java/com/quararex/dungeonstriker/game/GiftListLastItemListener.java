package com.quararex.dungeonstriker.game;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GiftListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener{
	final GiftListActivity giftListActivity;
	GiftListLastItemListener(GiftListActivity giftListActivity) {
		this.giftListActivity = giftListActivity;
	}
	/**
	 * Reaching the bottom of the gift list starts no loading: the gift box comes as one list.
	 */
	@Override
	public void onLastItemVisible() {
		
	}	
}
