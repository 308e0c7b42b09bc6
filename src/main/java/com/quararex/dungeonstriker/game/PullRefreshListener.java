package com.quararex.dungeonstriker.game;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final ScoreFragment scoreFragment;
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // Every pull advances the page index. No data is loaded here; the message only ends the
        // refresh animation.
        scoreFragment.pageIndex = 1 + scoreFragment.pageIndex;
        (new RefreshCompleteHandler(this)).sendEmptyMessage(1);
    }

    PullRefreshListener(ScoreFragment scorefragment)
    {
        scoreFragment = scorefragment;


    }

}
