/*
 * Text watcher that enables the send button only while the input holds some non-whitespace text.
 */
package com.quararex.dungeonstriker.chat;

import android.text.Editable;
import android.text.TextWatcher;

class SendButtonWatcher implements TextWatcher {

	private final ChatMainActivity activity;

	SendButtonWatcher(ChatMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only afterTextChanged has work to do; this method and beforeTextChanged are required by the
	 * interface.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because of the trim, input of only spaces, such as three blanks, leaves the button
		// disabled.
		if (s.toString().trim().length() > 0) {
			activity.textSendButton.setEnabled(true);
		} else {
			activity.textSendButton.setEnabled(false);
		}
	}

}
