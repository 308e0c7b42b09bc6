/*
 * Receives a page of articles for the status fragment and clears its loading indicators. It
 * appends any returned articles to the fragment's list and records whether more pages may be
 * requested.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.community.model.Articles.BaseArticle;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

class ArticlesResponseListener implements Response.Listener<Articles> {

    final StatusMainFragment fragment;

    ArticlesResponseListener(StatusMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Articles response) {
        handleArticlesResponse(response);
    }

	/**
	 * @param entity - fetched data from server, maybe null.
	 */
	public void handleArticlesResponse(Articles entity) {
	    // The footer, pull-to-refresh state and dialog are reset first, so they clear on every
	    // outcome, including a null response.
	    fragment.footLoadingLayout.setVisibility(View.GONE);
	    
	    fragment.listView.onRefreshComplete();
	    fragment.canLoadMore = true;
	    fragment.loadingDialog.dismiss();
	    
		if (entity == null) {
			ToastUtils.showToast(fragment.activity, fragment.userSession.getString("toast_message"));
			fragment.noMoreData = true;
		} else {
			if (entity.ReturnObject != null) {
				ArrayList<BaseArticle> temp = entity.ReturnObject;
				// Results are appended to what the fragment already holds; nothing here clears the
				// list.
				fragment.articles.addAll(temp);
				fragment.adapter.updateArticles(fragment.articles);
				fragment.adapter.notifyDataSetChanged();
				// An empty page ends paging, as does a missing ReturnObject or a null response.
				if (temp.size() == 0) {
					fragment.noMoreData = true;
				} else {
					fragment.noMoreData = false;
				}
			} else {
				fragment.noMoreData = true;
			}
		}
	}

}
