/*
 * Pull-to-refresh for NewsPageGridFragment's grid. Each pull loads page 1 with false as loadPage's
 * second argument, the same flag used when loading later pages.
 */
package com.quararex.dungeonstriker.game;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsPageGridFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
	
	final NewsPageGridFragment fragment;
	NewsPageGridFragmentRefreshListener(NewsPageGridFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.loadPage(1, false);
	}

}
