/*
 * On pull-to-refresh, paging restarts from the first friend page.
 */
package com.quararex.dungeonstriker.community;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AtRefreshListener
    implements PullToRefreshBase.OnRefreshListener<ListView>
{

    final AtActivity activity;

    AtRefreshListener(AtActivity atactivity)
    {
        super();
        activity = atactivity;
    }

    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // Set before loading, so later load-more calls continue from page 1 onward.
        activity.pageIndex = 1;
        activity.loadPage(1);
    }
}
