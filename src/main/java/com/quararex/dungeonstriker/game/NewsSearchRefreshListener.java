package com.quararex.dungeonstriker.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh runs the current search again from page 1; before any search there is nothing
 * to reload.
 */
class NewsSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final NewsSearchActivity owner;

	NewsSearchRefreshListener(NewsSearchActivity newsSearchActivity) {
		this.owner = newsSearchActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (owner.keyword == null) {
			refreshView.onRefreshComplete();
			return;
		}
		owner.loadPage(1, false);
	}

}
