/*
 * When the topic list's last row appears and checkCanLoadMore allows it, shows the footer spinner
 * and requests page pageIndex without the loading dialog.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    
    final TopicListActivity activity;
    
    TopicLoadMoreListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.checkCanLoadMore()) {
            activity.footLoadingLayout.setVisibility(View.VISIBLE);
            activity.loadTopics(activity.pageIndex, false);
        }
    }

}
