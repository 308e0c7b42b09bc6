/*
 * Handles the Volley response for the first load of articles on the personal status screen. It
 * ends every loading indicator and marks the request complete. A null response shows the stored
 * toast message. Otherwise, when ReturnObject is present, the list and its adapter are rebuilt
 * from the returned articles.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.community.adapter.ArticleListAdapter;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ArticleLoadListener implements Response.Listener {
	final PersonalStatusActivity activity;
	private final int viewType;

	ArticleLoadListener(PersonalStatusActivity personalstatusactivity, int i) {
		super();
		activity = personalstatusactivity;
		viewType = i;
	}

	@Override
	public void onResponse(Object response) {
		onArticlesLoaded((Articles) response);
	}

	public void onArticlesLoaded(Articles result) {
		activity.footLoadingLayout.setVisibility(View.GONE);
		// Clearing this flag, which StatusHandler sets on message 0, makes the next last-item
		// scroll call loadNextPage rather than requestFeeds with a multiplied size.
		activity.isUserNameSet = false;
		activity.isCompleted = true;
		activity.loadingDialog.dismiss();
		activity.refreshListView.onRefreshComplete();
		if (result == null) {
			ToastUtils.showToast(activity.activity,
					activity.prefs.getString("toast_message"));
		} else {
			if (result.ReturnObject != null) {
				// Replaces the whole list and builds a new adapter with viewType. A null
				// ReturnObject leaves the list unchanged.
				activity.articleSet.clear();
				activity.articleSet.addAll(result.ReturnObject);
				activity.commentAdapter = new ArticleListAdapter(
						activity.activity, activity.articleSet, viewType,
						activity.handler);
				activity.refreshListView.setAdapter(activity.commentAdapter);
			}
		}
	}
}
