/*
 * Applies one page of news for NewsPageGridFragment to that fragment's list, adapter, page counter
 * and end flags. Every reply first closes the loading dialog, hides the footer spinner, ends the
 * pull-to-refresh and stamps the last-updated label with the current time. pageMode 1 clears the
 * list and restarts at page 1 before appending, so a refresh replaces the content instead of
 * adding to it.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.NewsList;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Date;

class NewsGridLoadListener implements Response.Listener<NewsList> {

	private final int pageMode;
	final NewsPageGridFragment owner;

	NewsGridLoadListener(NewsPageGridFragment newsPageGridFragment, int pageMode) {
		this.owner = newsPageGridFragment;
		this.pageMode = pageMode;
	}

	@Override
	public void onResponse(NewsList response) {
		this.handleResponse(response);
	}

	public void handleResponse(NewsList response) {
		// hasMore becomes true on every reply, whatever the outcome; the end of the data is
		// tracked only through reachedEnd.
		owner.hasMore = true;
		owner.loadingDialog.dismiss();
		owner.footLoading.setVisibility(View.GONE);
		owner.gridView.onRefreshComplete();
		owner.gridView
				.getLoadingLayoutProxy()
				.setLastUpdatedLabel(
						owner.activity
								.getString(R.string.pull_to_refresh_update)
								+ new Date().toLocaleString());
		if (response == null) {
			ToastUtils.showToast(owner.activity,
                    owner.loader.getString("toast_message"));// 请求失败
			owner.reachedEnd = true;
		} else {
			if (pageMode == 1) {
				owner.newsList.clear();// 若是刷新则清空List
				owner.pageIndex = 1;
			}
			if (response.ReturnObject != null) {
				owner.newsList.addAll(response.ReturnObject);// 加入NewsList
				if (owner.newsList != null) {
					owner.adapter.setNews(owner.newsList);
					owner.adapter.notifyDataSetChanged();
				}
				// pageIndex names the next page to ask for: a refresh resets it to 1, and
				// appending that page moves it to 2.
				owner.pageIndex++;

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
				owner.reachedEnd = true;// 没有内容 set no last item

			}
		}

	}
}
