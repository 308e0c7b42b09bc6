/*
 * Dialog confirmation that makes the members screen quit its room for the current user, whatever
 * button index was pressed.
 */
package com.quararex.dungeonstriker.chat;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	private final RoomMembersActivity activity;

	ExitConfirmListener(RoomMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.quitRoom(activity.roomId, activity.currentUserId);
	}

}
