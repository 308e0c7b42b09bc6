/*
 * Receives each page of search results for NewsSearchActivity and updates that activity's list,
 * adapter, pageIndex and end flags directly. Every reply closes the footer spinner, loading dialog
 * and pull-to-refresh and stamps the last-updated time before the result is looked at. After
 * appending, it scrolls the list to a row derived from pageIndex and shows the empty label if the
 * list is still empty.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.NewsList;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Date;

/**
 * Applies a page of search results, and pageMode 1 replaces the list. Every response makes hasMore
 * true again; an empty, missing or failed page sets reachedEnd and a non-empty page clears it.
 */
class NewsSearchLoadListener implements Response.Listener<NewsList> {

	private final int pageMode;
	final NewsSearchActivity owner;

	NewsSearchLoadListener(NewsSearchActivity newsSearchActivity, int pageMode) {
		this.owner = newsSearchActivity;
		this.pageMode = pageMode;
	}

	@Override
	public void onResponse(NewsList response) {
		this.handleResponse(response);
	}

	public void handleResponse(NewsList response) {
		owner.hasMore = true;
		owner.footLoading.setVisibility(View.GONE);
		owner.loadingDialog.dismiss();
		owner.listView.onRefreshComplete();
		owner.listView
				.getLoadingLayoutProxy()
				.setLastUpdatedLabel(
						owner.activity
								.getString(R.string.pull_to_refresh_update)
								+ new Date().toLocaleString());
		// Unlike the news list listeners, a failed request here also sets the empty label.
		if (response == null) {
			ToastUtils.showToast(owner.activity,
                    owner.prefs.getString("toast_message"));
			owner.reachedEnd = true;
			owner.emptyView.setText(owner.activity.getResources().getString(
					R.string.global_list_empty_label));
		} else {
			if (pageMode == 1) {
				owner.newsList.clear();
				owner.pageIndex = 1;
			}
			if (response.ReturnObject != null) {
				owner.newsList.addAll(response.ReturnObject);
				if (owner.newsList != null) {
					owner.adapter.setNews(owner.newsList);
					owner.adapter.notifyDataSetChanged();
				}
				// pageIndex is advanced before the scroll. After page 1 it is 2 and the list goes
				// to row 0; after page 2 it is 3 and the list goes to row (3-1)*10 = 20.
				owner.pageIndex++;
				((ListView) owner.listView.getRefreshableView())
						.setSelection((owner.pageIndex <= 2) ? 0
								: (owner.pageIndex - 1)
										* 10);

				if (owner.newsList.size() == 0) {
					owner.emptyView.setText(owner.activity.getResources()
							.getString(R.string.global_list_empty_label));
				}
				if (response.ReturnObject.size() == 0)
					owner.reachedEnd = true;
				else
					owner.reachedEnd = false;
			} else {
				owner.reachedEnd = true;
				owner.emptyView.setText(owner.activity.getResources()
						.getString(R.string.global_list_empty_label));
			}
		}
	}

}
