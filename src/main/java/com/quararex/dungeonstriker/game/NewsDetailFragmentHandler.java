/*
 * Message handler bound to NewsDetailFragment. Its switch lists no cases, so every message is
 * ignored.
 */
package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

class NewsDetailFragmentHandler extends Handler {
	final NewsDetailFragment fragment;
	NewsDetailFragmentHandler(NewsDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		}
	}
}
