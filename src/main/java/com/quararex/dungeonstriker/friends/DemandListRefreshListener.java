/*
 * Turns pull gestures on the demand list into loads: pulling down asks for page 1, and pulling up
 * asks for the activity's current page.
 */
package com.quararex.dungeonstriker.friends;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DemandListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final FriendDemandListActivity activity;
	
	DemandListRefreshListener(final FriendDemandListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadInvites(1, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The response handler raises page after each page that loads, so page already names the
		// next page to fetch.
		activity.loadInvites(activity.page, false);
		
	}

}
