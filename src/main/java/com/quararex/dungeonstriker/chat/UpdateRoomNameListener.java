/*
 * Handles the reply to renaming a room. A successful result shows the new name and saves it under
 * the room id, and a missing reply shows the stored toast_message text.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class UpdateRoomNameListener implements Response.Listener<ReturnModel> {

	private final RoomMembersActivity activity;
	/**
	 * The name and id are captured when the request is made, so the view shows exactly the name
	 * that was sent.
	 */
	private final String roomName;
	private final String roomId;

	UpdateRoomNameListener(RoomMembersActivity activity, String roomName,
			String roomId) {
		this.activity = activity;
		this.roomName = roomName;
		this.roomId = roomId;
	}

	@Override
	public void onResponse(ReturnModel response) {
		onUpdateRoomNameResult(response);
	}

	public void onUpdateRoomNameResult(ReturnModel result) {
		ToastUtils.log(RoomMembersActivity.TAG, "updateRoomName result:" + result);
		if (result == null) {
			ToastUtils.showToast(activity.activity,
					activity.prefs.getString("toast_message"));
			return;
		}
		// A failed rename leaves the old name on screen and shows no message.
		if (result.IsSuccess) {
			activity.nameView.setText(roomName);
			activity.saveRoomName(roomId, roomName);
		}
	}

}
