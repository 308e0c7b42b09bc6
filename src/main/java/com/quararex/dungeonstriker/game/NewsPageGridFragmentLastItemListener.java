/*
 * When the grid scrolls to its last item and the fragment allows more loading, shows the footer
 * spinner and loads page pageIndex with false as the second argument.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsPageGridFragmentLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final NewsPageGridFragment fragment;
	NewsPageGridFragmentLastItemListener(NewsPageGridFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onLastItemVisible() {
		if (fragment.canLoadMore()) {
			fragment.footLoading.setVisibility(View.VISIBLE);
			fragment.loadPage(fragment.pageIndex, false);
		}
	}

}
