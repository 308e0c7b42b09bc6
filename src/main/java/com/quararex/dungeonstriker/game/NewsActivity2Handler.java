/*
 * Message handler for NewsActivity2. Code 64 marks that header items arrived and counts them, and
 * code 48 reloads pageSize comments.
 */
package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

class NewsActivity2Handler extends Handler {
	final NewsActivity2 activity;

	NewsActivity2Handler(NewsActivity2 activity2) {
		this.activity = activity2;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 64: {
			activity.hasHeaderCount = true;
			// Each code-64 message adds one, and the comment listeners set the count back to 0.
			activity.headerCount++;
			break;
		}

		case 48: {
			activity.loadComments(activity.pageSize);
			break;
		}
		}
	}
}
