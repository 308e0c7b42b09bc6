/*
 * Opens the room members screen from the chat screen. It passes the room and the current user id,
 * and also the room name when the room JSON parses.
 */
package com.quararex.dungeonstriker.chat;

import android.content.Intent;
import android.view.View;

import com.quararex.dungeonstriker.chat.model.ChatRoomEntry;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class RoomInfoClickListener implements View.OnClickListener {

	private final ChatMainActivity activity;

	RoomInfoClickListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The JSON is parsed on each click, so activity.room must already be set when this button
		// is tapped.
		ChatRoomEntry entry = activity.gson.fromJson(activity.room.JsonContent,
				ChatRoomEntry.class);
		// 到聊天室信息界面
		Intent intent = new BuilderIntent(activity.activity,
				RoomMembersActivity.class).putExtra("room",
				activity.room).putExtra("current_userid", activity.userInfo.UserId);
		if (entry != null) {
			intent.putExtra("room_name", entry.RoomName);
		}
		// Request code 1 lets the chat screen receive this screen's result, such as code 10 after
		// the user leaves the room.
		activity.activity.startActivityForResult(intent, 1);
	}

}
