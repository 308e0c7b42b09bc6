package com.quararex.dungeonstriker.game;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ScoreLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final ScoreFragment scoreFragment;

    /**
     * Reaching the last row does nothing: the gift box comes as one list, with no further page.
     */
    public void onLastItemVisible()
    {
    }

    ScoreLastItemListener(ScoreFragment scorefragment)
    {
        scoreFragment = scorefragment;
    }

}
