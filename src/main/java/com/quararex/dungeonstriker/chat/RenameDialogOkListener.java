/*
 * Confirm handler for the rename dialog. It reads the typed name, hides the keyboard, and asks the
 * members screen to update the room name.
 */
package com.quararex.dungeonstriker.chat;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quararex.dungeonstriker.utils.KeyboardUtils;
import com.quararex.dungeonstriker.utils.StringUtils;

class RenameDialogOkListener implements DialogInterface.OnClickListener {

	private final EditText input;
	private final RoomMembersActivity activity;

	RenameDialogOkListener(RoomMembersActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String roomName = input.getText().toString();
		KeyboardUtils.hideKeyboard(activity.activity, input);
		// Empty input, or a name equal to the current roomName, skips updateRoomInfo, so pressing
		// OK without a change sends nothing.
		if (!StringUtils.isEmpty(roomName) && !roomName.equals(activity.roomName)) {
			activity.updateRoomInfo(activity.roomId, roomName);
		}
	}
}
