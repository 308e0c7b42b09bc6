/*
 * Pull-to-refresh handler for the friend list that restarts paging from page 1.
 */
package com.quararex.dungeonstriker.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JoinFriendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final JoinFriendActivity activity;

	JoinFriendRefreshListener(JoinFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting pageIndex first makes later load-more calls, which read pageIndex, count from
		// the first page again.
		activity.pageIndex = 1;
		activity.loadFriends(1);
	}

}
