package com.quararex.dungeonstriker.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh on the search results takes no action, and the list is not reloaded.
 */
class NewsSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final NewsSearchActivity owner;

	NewsSearchRefreshListener(NewsSearchActivity newsSearchActivity) {
		this.owner = newsSearchActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
