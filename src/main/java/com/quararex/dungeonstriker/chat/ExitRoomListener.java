/*
 * Handles the server reply to leaving a room. It logs the result, shows the stored toast_message
 * text when no reply arrives, and on success removes the room through deleteRoom.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ExitRoomListener implements Response.Listener<ReturnModel> {

	private final RoomMembersActivity activity;
	/**
	 * Captured when the request is made, so the reply acts on the room that was left.
	 */
	private final String roomId;

	ExitRoomListener(RoomMembersActivity activity, String roomId) {
		this.activity = activity;
		this.roomId = roomId;
	}

	@Override
	public void onResponse(ReturnModel response) {
		onExitRoomResult(response);
	}

	public void onExitRoomResult(ReturnModel result) {
		ToastUtils.log(RoomMembersActivity.TAG, "exitRoom result:" + result);
		if (result == null) {
			ToastUtils.showToast(activity.activity,
					activity.prefs.getString("toast_message"));
			return;
		}
		// An unsuccessful result changes nothing and shows no message.
		if (result.IsSuccess) {
			activity.deleteRoom(roomId);
		}
	}

}
