/*
 * Reloads the article's comments on pull-to-refresh, passing 10 to the screen's loader, the same
 * value the message handler uses after resetting the page.
 */
package com.quararex.dungeonstriker.community;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ArticleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    
    final ArticleActivity activity;
    
    ArticleRefreshListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments(10);
    }

}
