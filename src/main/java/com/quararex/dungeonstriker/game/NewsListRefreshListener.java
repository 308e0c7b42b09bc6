/*
 * Pull-to-refresh on NewsPageListFragment's list reloads page 1 through loadPage and, when the
 * fragment has a handler, also posts message 96 to it; NewsListLoadListener ends the refresh
 * spinner when the reply arrives.
 */
package com.quararex.dungeonstriker.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final NewsPageListFragment owner;
	
	NewsListRefreshListener(NewsPageListFragment newsPageListFragment) {
		this.owner = newsPageListFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.loadPage(1, false);
		if (owner.handler != null) {
			owner.handler.sendEmptyMessage(96);
		}
	}

}
