/*
 * Handles messages for the article screen. Message what 48 resets the comment page to 1 and
 * reloads comments with 10. Message what 64 switches paging to offset mode and increments the
 * offset.
 */
package com.quararex.dungeonstriker.community;

import android.os.Handler;
import android.os.Message;

class ArticleHandler extends Handler {

	final ArticleActivity activity;

	ArticleHandler(ArticleActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 48:
			activity.pageIndex = 1;
			activity.loadComments(10);
			break;
		case 64:
			activity.useOffset = true;
			activity.offset++;
			break;
		default:
			break;
		}
	}
}
