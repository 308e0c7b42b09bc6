package com.quararex.dungeonstriker.game;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShakeCodeListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final ShakeCodeListActivity shakeCodeListActivity;

    /**
     * Reaching the last row loads the next page (pageIndex, advanced after each page that arrives).
     */
    public void onLastItemVisible()
    {
        shakeCodeListActivity.loadPage(shakeCodeListActivity.pageIndex, false);
    }

    ShakeCodeListLastItemListener(ShakeCodeListActivity shakecodelistactivity)
    {
        shakeCodeListActivity = shakecodelistactivity;
    }


}
