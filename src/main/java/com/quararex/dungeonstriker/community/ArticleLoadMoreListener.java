/*
 * When the comment list reaches its last row and the article screen reports more comments, shows
 * the footer spinner and fetches more comments. It fetches by offset or through the screen's own
 * next-page call.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ArticleLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    
    final ArticleActivity activity;
    
    ArticleLoadMoreListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.hasMoreComments()) {
            activity.footLoadingLayout.setVisibility(View.VISIBLE);
            if (activity.useOffset) {
                // In offset mode the argument grows with the page, e.g. pageIndex 3 passes 30.
                activity.loadComments(activity.pageIndex * 10);
            } else {
                activity.loadMoreComments();
            }
        }
    }

}
