/*
 * Dialog item handler that deletes the room named by the stored text, but only when the first item
 * is chosen.
 */
package com.quararex.dungeonstriker.chat;

import android.content.DialogInterface;

class DeleteRoomConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	/**
	 * Passed unchanged to deleteRoom; any other item index leaves it unused.
	 */
	private final String text;
	private final ChatRoomFragment fragment;

	DeleteRoomConfirmListener(ChatRoomFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 选中第一项时删除
		if (which == 0) {
			fragment.deleteRoom(text);
		}
	}

}
