/*
 * When the last search result scrolls into view and NewsSearchActivity's canLoadMore allows it,
 * shows the footer spinner and requests page pageIndex, which NewsSearchLoadListener advanced
 * after the last page it added.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsSearchLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final NewsSearchActivity owner;

	NewsSearchLastItemListener(NewsSearchActivity newsSearchActivity) {
		this.owner = newsSearchActivity;
	}

	@Override
	public void onLastItemVisible() {
		if (owner.canLoadMore()) {
			owner.footLoading.setVisibility(View.VISIBLE);
			owner.loadPage(owner.pageIndex, false);
		}
	}

}
