/*
 * Loads the next page of friends when the list's last row scrolls into view and the activity
 * allows more loading.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AtLoadMoreListener
    implements PullToRefreshBase.OnLastItemVisibleListener
{

    final AtActivity activity;

    AtLoadMoreListener(AtActivity atactivity)
    {
        super();
        activity = atactivity;
    }

    public void onLastItemVisible()
    {
        if (activity.canLoadMore())
        {
            // The footer spinner shows only while a page is actually requested.
            activity.footLoadingLayout.setVisibility(View.VISIBLE);
            // The current pageIndex is requested; FriendListListener advances it after each page
            // arrives.
            activity.loadPage(activity.pageIndex);
        }
    }
}
