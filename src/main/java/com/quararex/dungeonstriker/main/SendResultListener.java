/*
 * Handles the Volley response to TestActivity's send request: it logs the response, shows the
 * stored toast_message when the response is null, and on success records the returned room's Id as
 * roomId.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.RoomInfo;
import com.quararex.dungeonstriker.utils.ToastUtils;

class SendResultListener implements Response.Listener {
	final TestActivity testActivity;

	SendResultListener(TestActivity testactivity) {
		testActivity = testactivity;
	}

	@Override
	public void onResponse(Object obj) {
		handleRoomInfo((RoomInfo) obj);
	}

	public void handleRoomInfo(RoomInfo roominfo) {
		ToastUtils.log("MyTest", (new StringBuilder("send result:"))
				.append(roominfo).toString());
		if (roominfo == null) {
			ToastUtils.showToast(testActivity.activity,
					testActivity.prefs.getString("toast_message"));
		} else if (roominfo.IsSuccess) {
			ChatRoom chatroom = roominfo.ReturnObject;
			// A successful response with a null room keeps the previous roomId.
			if (chatroom != null)
				testActivity.roomId = chatroom.Id;
		}
	}
}
