/*
 * Reacts to new saved message records on the chat screen. When a global-message broadcast has flag
 * bit 4 and names this room or no room, it starts a data task that loads that many records. It
 * clears ready during the load, so pull-to-refresh is ignored meanwhile.
 */
package com.quararex.dungeonstriker.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.utils.ToastUtils;

class MessageRecordReceiver extends BroadcastReceiver {

	private final ChatMainActivity activity;

	MessageRecordReceiver(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.dna.dnaapp.HAS_GLOBAL_MSG".equals(action)) {
			int msgFlag = intent.getIntExtra("msg_flag", 0);
			// Records saved for another room (room_id names it) are not this screen's.
			String roomId = intent.getStringExtra("room_id");
			// A null room_id or an unknown current room passes this filter, which is how the room
			// == null branch below can run.
			if ((msgFlag & 4) > 0 && (roomId == null || activity.room == null
					|| roomId.equals(activity.room.Id))) {
				// 加载新消息数
				if (activity.room == null) {
					ToastUtils.showToast(
							activity.activity,
							activity.activity.getResources().getString(
									R.string.get_room_fail));
				} else {
					int count = intent.getIntExtra("record_num", 0);
					// loadedCount grows by record_num before the load starts; a missing extra adds
					// 0.
					activity.loadedCount += count;
					activity.ready = false;
					// Task action 17 is given the room id and the number of new records to fetch.
					new DataTask(17,
							activity.connection, activity).execute(
							activity.room.Id, count);
				}
			}
		}
	}
}
