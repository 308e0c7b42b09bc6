/*
 * When the list scrolls to its last item and the activity allows more loading, shows the footer
 * spinner and requests comments.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsActivity2LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final NewsActivity2 activity;

	NewsActivity2LastItemListener(NewsActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.canLoadMore()) {
			activity.footLoadingLayout.setVisibility(View.VISIBLE);
			// After a code-64 message the whole list is requested again, so pageSize 10 at page 3
			// asks for 30 comments.
			if (activity.hasHeaderCount) {
				activity.loadComments(activity.pageSize * activity.page);
			} else {
				activity.loadMoreComments();
			}
		}
	}

}
