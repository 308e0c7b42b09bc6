/*
 * Handler that ends the pull-to-refresh animation of the score list when PullRefreshListener posts
 * to it; the message content is ignored.
 */
package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

class RefreshCompleteHandler extends Handler
{
    final PullRefreshListener refreshListener;

    
    RefreshCompleteHandler(PullRefreshListener pullrefreshlistener)
    {
        refreshListener = pullrefreshlistener;
    }


    public void handleMessage(Message message)
    {
    	refreshListener.scoreFragment.listView.onRefreshComplete();
    }


}
