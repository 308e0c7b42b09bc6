/*
 * When the last row of NewsPageListFragment's list comes into view and the fragment's canLoadMore
 * allows it, shows the footer spinner and asks for page pageIndex, which NewsListLoadListener
 * advanced after the previous page.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final NewsPageListFragment owner;
	
	NewsListLastItemListener(NewsPageListFragment newsPageListFragment) {
		this.owner = newsPageListFragment;
	}

	@Override
	public void onLastItemVisible() {
		if (owner.canLoadMore()) {
			owner.footLoading.setVisibility(View.VISIBLE);
			owner.loadPage(owner.pageIndex, false);
		}
	}

}
