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
		// A pull-down always reloads the first 10, whatever pages were loaded before, so paging
		// starts over from page 1.
		activity.pageIndex = 1;
		PersonalStatusActivity.requestFeeds(activity, activity.userId, 10);
	}
}
