package com.quararex.dungeonstriker.community;

import com.android.volley.Response;
import com.quararex.dungeonstriker.community.adapter.ArticleListAdapter;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ArticlesLoadListener
    implements Response.Listener
{

    final StatusMainFragment fragment;

    ArticlesLoadListener(StatusMainFragment statusmainfragment)
    {
        super();
        fragment = statusmainfragment;
    }

    public void onResponse(Object obj)
    {
        handleArticles((Articles)obj);
    }

    public void handleArticles(Articles articles)
    {
        // Set before the null check, so paging reopens even when the load fails. A null response
        // shows the fallback text and ends the refresh.
        fragment.canLoadMore = true;
        fragment.loadingDialog.dismiss();
        if (articles == null)
        {
            ToastUtils.showToast(fragment.activity, fragment.userSession.getString("toast_message"));
            fragment.listView.onRefreshComplete();
            return;
        }
        if (articles.ReturnObject != null)
        {
            // Clears and refills the list and builds a new adapter, so this handles a full reload,
            // not a next page.
            fragment.articles.clear();
            fragment.articles.addAll(articles.ReturnObject);
            fragment.adapter = new ArticleListAdapter(fragment.activity, fragment.articles, -1, fragment.handler);
            fragment.listView.setAdapter(fragment.adapter);
        }
        // Every response ends the pull-to-refresh animation.
        fragment.listView.onRefreshComplete();
    }
}
