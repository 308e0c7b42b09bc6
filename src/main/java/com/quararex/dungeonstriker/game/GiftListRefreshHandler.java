package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

class GiftListRefreshHandler extends Handler{
	final GiftListRefreshListener l;
	GiftListRefreshHandler(GiftListRefreshListener l) {
		this.l = l;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message ends the pull-to-refresh state; msg.what is ignored.
		l.giftListActivity.listView.onRefreshComplete();
	}	
}
