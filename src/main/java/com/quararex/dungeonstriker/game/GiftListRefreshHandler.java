/*
 * Ends the gift list's pull-to-refresh animation when it receives a message of any kind.
 */
package com.quararex.dungeonstriker.game;

import android.os.Handler;
import android.os.Message;

class GiftListRefreshHandler extends Handler{
	final GiftListRefreshListener refreshListener;
	GiftListRefreshHandler(GiftListRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message content is ignored.
		refreshListener.giftListActivity.listView.onRefreshComplete();
	}	
}
