/*
 * On pull-to-refresh, resets the fragment to page 1. It then asks the fragment to reload hot
 * topics, refresh and update its hint, in that order.
 */
package com.quararex.dungeonstriker.community;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StatusRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    
    final StatusMainFragment fragment;
    
    StatusRefreshListener(StatusMainFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageIndex = 1;
        fragment.loadHotTopics();
        fragment.refresh();
        fragment.updateHint();
    }

}
