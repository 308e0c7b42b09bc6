/*
 * Applies one page of news for NewsPageListFragment, in the same way NewsGridLoadListener does for
 * the grid. Each reply closes the loading dialog, hides the footer spinner, finishes the
 * pull-to-refresh and stamps the last-updated label. Then pageMode 1 clears the list and resets
 * pageIndex, the new rows are appended and pageIndex advances. NewsListLastItemListener reads
 * pageIndex to fetch the next page.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.NewsList;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Date;

class NewsListLoadListener implements Response.Listener<NewsList> {

	private final int pageMode;
	final NewsPageListFragment owner;

	NewsListLoadListener(NewsPageListFragment newsPageListFragment, int pageMode) {
		this.owner = newsPageListFragment;
		this.pageMode = pageMode;
	}

	@Override
	public void onResponse(NewsList response) {
		this.handleResponse(response);
	}

	public void handleResponse(NewsList response) {
		owner.hasMore = true;
		owner.loadingDialog.dismiss();
		owner.footLoading.setVisibility(View.GONE);
		owner.listView.onRefreshComplete();
		owner.listView
				.getLoadingLayoutProxy()
				.setLastUpdatedLabel(
						owner.activity
								.getString(R.string.pull_to_refresh_update)
								+ new Date().toLocaleString());
		if (response == null) {
			ToastUtils.showToast(owner.activity,
                    owner.loader.getString("toast_message"));
			owner.reachedEnd = true;
		} else {
			if (pageMode == 1) {
				owner.newsList.clear();
				owner.pageIndex = 1;
			}
			if (response.ReturnObject != null) {
				owner.newsList.addAll(response.ReturnObject);
				if (owner.newsList != null) {
					owner.adapter.setNews(owner.newsList);
					// The adapter's empty text is un-hidden before the redraw, so it can show when
					// the list ends up empty.
					owner.adapter.setHideEmptyText(false);
					owner.adapter.notifyDataSetChanged();
				}
				owner.pageIndex++;

				// A failed, missing or empty page sets reachedEnd, and a page with rows clears it.
				if (response.ReturnObject.size() == 0)
					owner.reachedEnd = true;
				else
					owner.reachedEnd = false;

				if (owner.newsList.size() == 0)
					owner.emptyView.setText(owner.activity.getResources()
							.getString(R.string.global_list_empty_label));
			} else {
				owner.emptyView.setText(owner.activity.getResources()
						.getString(R.string.global_list_empty_label));
				owner.reachedEnd = true;// 没有内容
										// set no last item
			}
		}

	}

}
