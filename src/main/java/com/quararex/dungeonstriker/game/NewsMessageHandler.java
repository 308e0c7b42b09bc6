/*
 * Handles news screen messages. Code 48 reloads the first comment page with pageSize, and code 64
 * turns on offset loading and increments commentOffset. Other codes are ignored.
 */
package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

class NewsMessageHandler extends Handler {
	final NewsActivity activity;
    
    NewsMessageHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 48:
            activity.loadFirstCommentPage(activity.pageSize);
            break;
        case 64:
        	activity.useCommentOffset = true;
        	activity.commentOffset++;
        	break;
        }
    }
    
}
