/*
 * Handles the Volley response to a join-room request: a null result shows a toast with the
 * activity's "toast_message" preference, and a successful one stores the returned room on the
 * activity and opens it.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.quararex.dungeonstriker.chat.model.RoomInfo;
import com.quararex.dungeonstriker.utils.ToastUtils;

class JoinFriendRoomListener implements Response.Listener {

	final JoinFriendActivity activity;

	JoinFriendRoomListener(JoinFriendActivity joinfriendactivity) {
		activity = joinfriendactivity;
	}

	@Override
	public void onResponse(Object obj) {
		handleJoinResult((RoomInfo) obj);
	}

	public void handleJoinResult(RoomInfo result) {
		ToastUtils.log("MyTest",
				"send result:" + result);
		if (result == null) {
			ToastUtils.showToast(activity.activity,
					activity.prefs.getString("toast_message"));
			return;
		} else if (result.IsSuccess) {
			activity.room = result.ReturnObject;
			if (activity.room != null)
				activity.openChatRoom(activity.room);
			return;
		}
	}
}
