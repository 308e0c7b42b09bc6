package com.quararex.dungeonstriker.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final ScoreFragment scoreFragment;
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // The gift box comes as one list, so a pull reloads it; the message ends the refresh
        // animation.
        scoreFragment.loadGifts();
        (new RefreshCompleteHandler(this)).sendEmptyMessage(1);
    }

    PullRefreshListener(ScoreFragment scorefragment)
    {
        scoreFragment = scorefragment;


    }

}
