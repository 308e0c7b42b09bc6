package com.quararex.dungeonstriker.personalcenter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final PersonalStatusActivity activity;

	RefreshListener(PersonalStatusActivity personalstatusactivity) {
		super();
		activity = personalstatusactivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always calls loadFriendPage with 10, whatever pages were loaded before.
		activity.loadFriendPage(activity.userId, 10);
	}
}
