package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

/**
 * Handler given to list pages. handleMessage ignores every message.
 */
class NewsMainFragmentHandler extends Handler {

    private final NewsMainFragment owner;

    NewsMainFragmentHandler(NewsMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
    }

}
