/*
 * Keeps the room list current. A global-message broadcast with flag bit 2 reloads the rooms, and a
 * login-status change refreshes them with false.
 */
package com.quararex.dungeonstriker.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStatusReceiver extends BroadcastReceiver {

	private final ChatRoomFragment fragment;

	LoginStatusReceiver(ChatRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.dna.dnaapp.HAS_GLOBAL_MSG".equals(action)) {
			int msgFlag = intent.getIntExtra("msg_flag", 0);
			// This is a bitmask test. For example, msg_flag 6 (bits 2 and 4) reloads, while
			// msg_flag 4 alone does not; a missing extra defaults to 0.
			if ((msgFlag & 2) > 0) {
				// 加载新消息数
				fragment.loadRooms();
			}
		} else if ("com.dna.dnaapp.ACTION_LOGIN_STATUS_CHANGED"
				.equals(action)) {
			fragment.refreshRooms(false);
		}
	}
}
