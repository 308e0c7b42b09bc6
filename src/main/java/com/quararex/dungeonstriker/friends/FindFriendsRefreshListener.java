/*
 * A pull-to-refresh on the find-friends list asks for nearby friends again, using the longitude
 * and latitude last stored on the activity; the location itself is not re-read here.
 */
package com.quararex.dungeonstriker.friends;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FindFriendsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final FindFriendsActivity activity;
	
	FindFriendsRefreshListener(final FindFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.requestNearbyFriends(activity.longitude, activity.latitude);
	}

}
