/*
 * Dialog button handler that only hides the soft keyboard tied to the given input field. It uses
 * the members screen's activity as the context.
 */
package com.quararex.dungeonstriker.chat;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quararex.dungeonstriker.utils.KeyboardUtils;

class DismissKeyboardListener implements DialogInterface.OnClickListener {

	private final EditText input;
	private final RoomMembersActivity activity;

	DismissKeyboardListener(RoomMembersActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		KeyboardUtils.hideKeyboard(activity.activity, input);
	}

}
