package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

class NewsMainFragmentHandler extends Handler {
	final NewsMainFragment fragment;
	NewsMainFragmentHandler(NewsMainFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		// Message 96 refreshes the hint. Other codes are ignored.
		case 96: {
			fragment.updateHint();
			break;
		}
		}
	}
}
