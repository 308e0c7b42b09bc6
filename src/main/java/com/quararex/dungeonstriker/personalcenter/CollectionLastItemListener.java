/*
 * Loads the next page of collected items when the list's last row becomes visible, but only if
 * checkNoMore allows it.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final PersonalCollectionActivity activity;

	CollectionLastItemListener(PersonalCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.checkNoMore()) {
			activity.loadingFooter.setVisibility(View.VISIBLE);
			activity.loadComments(activity.pageIndex, false, activity.loading);
			// Cleared after it is passed, so a true left by a successful delete reaches exactly
			// one load call.
			activity.loading = false;
		}
	}
}
