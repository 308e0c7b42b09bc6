/*
 * Handles messages for the chat screen: what 1 ends the chat list's pull-to-refresh and shows a
 * short no-record toast, and any other what value is ignored.
 */
package com.quararex.dungeonstriker.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quararex.dungeonstriker.R;

class ChatMainHandler extends Handler {

	/**
	 * Screen whose chatList and context the handler updates.
	 */
	final ChatMainActivity activity;

	ChatMainHandler(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.chatList.onRefreshComplete();
			Toast.makeText(activity.activity,
					activity.activity.getResources().getString(R.string.no_record_label),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
