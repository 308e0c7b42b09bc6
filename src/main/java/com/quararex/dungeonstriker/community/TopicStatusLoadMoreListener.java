/*
 * When the feed's last row appears and checkCanLoadMore allows it, shows the footer spinner and
 * requests the current pageIndex without the dialog; the reply then advances pageIndex.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicStatusLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    
    final TopicStatusActivity activity;
    
    TopicStatusLoadMoreListener(TopicStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.checkCanLoadMore()) {
            activity.footLoadingLayout.setVisibility(View.VISIBLE);
            activity.loadArticles(activity.pageIndex, false);
        }
    }

}
