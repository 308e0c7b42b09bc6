/*
 * On pull-to-refresh, sets pageIndex to 1 before loading, because loadArticles reads that field
 * for the URL; requestPage 1 makes the reply replace the old articles.
 */
package com.quararex.dungeonstriker.community;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicStatusRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    
    final TopicStatusActivity activity;
    
    TopicStatusRefreshListener(TopicStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.loadArticles(1, false);
    }

}
