/*
 * Loads the next page of friends when the list's last row becomes visible, but only if the
 * activity reports that more can be loaded.
 */
package com.quararex.dungeonstriker.chat;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

	private final JoinFriendActivity activity;

	LastItemVisibleListener(JoinFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.shouldLoadMore()) {
			// The footer spinner is shown before the request for the page stored in pageIndex.
			activity.footLoading.setVisibility(View.VISIBLE);
			activity.loadFriends(activity.pageIndex);
		}
	}

}
