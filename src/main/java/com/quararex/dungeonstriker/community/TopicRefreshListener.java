/*
 * On pull-to-refresh, resets the topic list to page 1 and reloads it without the dialog; the reply
 * clears the old rows because the requested page is 1.
 */
package com.quararex.dungeonstriker.community;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    
    final TopicListActivity activity;
    
    TopicRefreshListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.loadTopics(1, false);
    }

}
