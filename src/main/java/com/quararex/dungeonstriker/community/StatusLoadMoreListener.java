/*
 * When the status list's last row becomes visible and the fragment's own check allows it, shows
 * the footer spinner and asks the fragment for its next page; otherwise it does nothing.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StatusLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    
    final StatusMainFragment fragment;
    
    StatusLoadMoreListener(StatusMainFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onLastItemVisible() {
        if (fragment.checkCanLoadMore()) {
            fragment.footLoadingLayout.setVisibility(View.VISIBLE);
            fragment.loadNextPage();
        }
        
    }

}
