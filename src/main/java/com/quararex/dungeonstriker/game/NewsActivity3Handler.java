/*
 * Message handler for NewsActivity3. Message code 48 makes the comment fragment request 10
 * comments, and other codes are ignored.
 */
package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

class NewsActivity3Handler extends Handler {
	final NewsActivity3 activity;

	NewsActivity3Handler(NewsActivity3 activity3) {
		this.activity = activity3;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 48: {
			activity.commentFragment.requestComments(10);
			break;
		}
		}
	}

}
