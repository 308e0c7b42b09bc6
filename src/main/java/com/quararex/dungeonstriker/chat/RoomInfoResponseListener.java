/*
 * Handles the room info reply. On success it stores the returned room on the chat screen, parses
 * its JSON entry to set the title, updates the room, and loads messages with mode 5.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.quararex.dungeonstriker.chat.model.ChatRoomEntry;
import com.quararex.dungeonstriker.chat.model.RoomInfo;
import com.quararex.dungeonstriker.utils.ToastUtils;

class RoomInfoResponseListener implements Response.Listener<RoomInfo> {

	private final ChatMainActivity activity;

	RoomInfoResponseListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(RoomInfo response) {
		onRoomInfoResult(response);
	}

	public void onRoomInfoResult(RoomInfo result) {
		ToastUtils.log("MyTest", "send result:" + result);
		// With no reply, it shows the stored toast_message text and stops.
		if (result == null) {
			ToastUtils.showToast(activity.activity,
					activity.prefs.getString("toast_message"));
			return;
		}
		if (result.IsSuccess) {
			// The room is replaced even when the reply's object is null; in that case the title,
			// update and load are all skipped.
			activity.room = result.ReturnObject;
			if (activity.room != null) {
				activity.roomEntry = activity.gson.fromJson(
						activity.room.JsonContent, ChatRoomEntry.class);

				// If the JSON does not parse, the title keeps its previous text.
				if (activity.roomEntry != null) {
					activity.titleView.setText(activity.roomEntry.RoomName);
				}
				activity.updateRoom(activity.room);
				activity.loadMessages(5);
			}
		}
	}

}
