/*
 * Pull-to-refresh callback holder for the NewsActivity2 list view. It is created with a reference
 * to that activity.
 */
package com.quararex.dungeonstriker.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsActivity2RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final NewsActivity2 activity;

	NewsActivity2RefreshListener(NewsActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
