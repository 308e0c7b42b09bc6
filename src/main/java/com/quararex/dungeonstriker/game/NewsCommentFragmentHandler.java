/*
 * Message handler for NewsCommentFragment. Code 64 sets hasHeaderCount and adds one to
 * headerCount, and other codes are ignored.
 */
package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

class NewsCommentFragmentHandler extends Handler {
	final NewsCommentFragment fragment;
	NewsCommentFragmentHandler(NewsCommentFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 64:{
			fragment.hasHeaderCount = true;
			fragment.headerCount += 1;
			break;
		}
		}
	}
}
