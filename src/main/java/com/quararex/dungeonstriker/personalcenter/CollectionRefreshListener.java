/*
 * Turns a pull-to-refresh gesture on the collection list into a load of page 1, with both boolean
 * flags passed as false.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final PersonalCollectionActivity activity;

	CollectionRefreshListener(PersonalCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadComments(1, false, false);
	}
}
