package com.quararex.dungeonstriker.game;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ScoreLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final ScoreFragment scoreFragment;

    /**
     * Reaching the last row does nothing; no further page is requested.
     */
    public void onLastItemVisible()
    {
    }

    ScoreLastItemListener(ScoreFragment scorefragment)
    {
        scoreFragment = scorefragment;
    }

}
