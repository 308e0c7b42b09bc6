/*
 * When the last comment on the news screen scrolls into view and more can be loaded, this shows
 * the loading footer and asks for more comments.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener{
	final NewsActivity activity;
	NewsLastItemVisibleListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {	
		if (activity.shouldLoadMore()) {
			activity.loadingFooter.setVisibility(View.VISIBLE);
			// After message 64 it passes pageSize * pageIndex, for example 10 * 2 = 20. Otherwise
			// it loads the next page.
			if(activity.useCommentOffset)
				activity.loadFirstCommentPage(activity.pageSize * activity.pageIndex);
			else
				activity.loadNextCommentPage();
		}
	}	
}
