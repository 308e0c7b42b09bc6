/*
 * Button handler for a dialog on the find-friends screen that only closes the dialog it was
 * clicked in; the stored activity is never read.
 */
package com.quararex.dungeonstriker.friends;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final FindFriendsActivity activity;
	
	DismissDialogListener(final FindFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
