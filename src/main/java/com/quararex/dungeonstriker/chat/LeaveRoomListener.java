/*
 * Data task callback that ends the members screen with result code 10, ignoring what the result
 * holds.
 */
package com.quararex.dungeonstriker.chat;

import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.data.DataTask;

class LeaveRoomListener implements DataTask.ResultCallback {

	private final RoomMembersActivity activity;

	LeaveRoomListener(RoomMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ResultObject result) {
		// The result code must be set before finish so that it reaches the activity that started
		// this screen.
		activity.setResult(10);
		activity.finish();
	}

}
