/*
 * Dialog button handler that cancels the dialog it was clicked in, whichever button was pressed.
 */
package com.quararex.dungeonstriker.setting;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	CancelClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
