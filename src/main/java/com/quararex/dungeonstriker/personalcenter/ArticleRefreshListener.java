/*
 * Handles the Volley response for a further page of articles. It ends the loading UI, appends any
 * returned articles to the shared articleSet and gives the adapter the whole set again. It then
 * records in isRequestDataEmpty whether the page came back empty.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

class ArticleRefreshListener implements Response.Listener {
  final PersonalStatusActivity activity;

  ArticleRefreshListener(PersonalStatusActivity personalstatusactivity) {
    super();
    activity = personalstatusactivity;
  }

  @Override
  public void onResponse(Object response) {
    onArticlesRefreshed((Articles) response);
  }

  public void onArticlesRefreshed(Articles result) {
    activity.isUserNameSet = false;
    activity.footLoadingLayout.setVisibility(View.GONE);
    activity.refreshListView.onRefreshComplete();
    activity.isCompleted = true;
    activity.loadingDialog.dismiss();
    if (result == null) {
      ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
      activity.isRequestDataEmpty = true;
    } else if (result.ReturnObject != null) {
      ArrayList<Articles.BaseArticle> articles = result.ReturnObject;
      // This appends without clearing and reuses the existing commentAdapter, so commentAdapter
      // must already be non-null when a page arrives.
      activity.articleSet.addAll(articles);
      ToastUtils.log(PersonalStatusActivity.pageName, "ARTICLE.SIZE" + activity.articleSet.size());
      activity.commentAdapter.setArticles(activity.commentAdapter
          .toArticleList(activity.articleSet));
      activity.commentAdapter.notifyDataSetChanged();
      // A page of size 0 sets isRequestDataEmpty, as do a null response and a null ReturnObject.
      if (articles.size() == 0)
        activity.isRequestDataEmpty = true;
      else
        activity.isRequestDataEmpty = false;
    } else {
      activity.isRequestDataEmpty = true;
    }
  }
}
