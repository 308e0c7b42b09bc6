package com.quararex.dungeonstriker.game;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShakeCodeListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final ShakeCodeListActivity shakeCodeListActivity;

    /**
     * Empty: further pages load only through pull-up, not on reaching the last row.
     */
    public void onLastItemVisible()
    {
    }

    ShakeCodeListLastItemListener(ShakeCodeListActivity shakecodelistactivity)
    {
        shakeCodeListActivity = shakecodelistactivity;
    }


}
