/*
 * Receives the demand list's last-item-visible event, but the handler takes no action, so more
 * pages come only from pull-up refresh.
 */
package com.quararex.dungeonstriker.friends;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DemandListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final FriendDemandListActivity activity;
	
	DemandListLastItemListener(final FriendDemandListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLastItemVisible() {
		
	}

}
