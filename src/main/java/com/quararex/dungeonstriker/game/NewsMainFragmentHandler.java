package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

/**
 * Handler given to list pages. Message 96 refreshes the hint; other codes are ignored.
 */
class NewsMainFragmentHandler extends Handler {

    private final NewsMainFragment owner;

    NewsMainFragmentHandler(NewsMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 96:
            owner.updateHint();
            break;
        }
    }

}
