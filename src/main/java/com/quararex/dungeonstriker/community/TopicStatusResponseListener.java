/*
 * Applies a feed reply to TopicStatusActivity for the page it was requested with. It stops the
 * loading UI, clears the set on page 1 and adds the returned articles. It then pushes them to the
 * adapter and advances pageIndex.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TopicStatusResponseListener implements Response.Listener<Articles> {

    final TopicStatusActivity activity;
    /**
     * Only the value 1 matters here: it clears the old articles and resets pageIndex before new
     * ones are added.
     */
    private final int requestPage;

    TopicStatusResponseListener(TopicStatusActivity activity, int pageIndex) {
        this.activity = activity;
        this.requestPage = pageIndex;
    }

    @Override
    public void onResponse(Articles response) {
        handleArticlesResponse(response);
    }
    
    public void handleArticlesResponse(Articles entity) {
        // The loading UI is reset on every outcome, including a null reply.
        activity.footLoadingLayout.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
        activity.canLoadMore = true;
        activity.loadingDialog.dismiss();
        if (entity == null) {
            ToastUtils.showToast(activity.activity,
                    activity.prefs.getString("toast_message"));
            activity.noMoreData = true;
        } else {
            if (requestPage == 1) {
                activity.articles.clear();
                activity.pageIndex = 1;
            }
            if (entity.ReturnObject != null) {
                // Articles equal to ones already in the set are dropped, so a repeated page adds
                // no duplicate rows, but pageIndex still advances.
                activity.articles.addAll(entity.ReturnObject);
                if (activity.articles != null) {
                    activity.adapter.updateArticles(activity.articles);
                    activity.adapter.notifyDataSetChanged();
                }
                // Example: a first-page reply resets pageIndex to 1 and then makes it 2, so the
                // next load-more asks for page 2.
                activity.pageIndex++;
                // An empty page, or a missing ReturnObject below, ends paging through noMoreData.
                if (entity.ReturnObject.size() == 0) {
                    activity.noMoreData = true;
                } else {
                    activity.noMoreData = false;
                }
            } else {
                activity.noMoreData = true;
            }
        }
    }

}
