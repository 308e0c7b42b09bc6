package com.quararex.dungeonstriker.friends;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Button handler of the GPS dialog: closes it and opens the system location settings.
 */
class OpenGpsListener implements DialogInterface.OnClickListener {

	final FindFriendsActivity activity;

	OpenGpsListener(final FindFriendsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

}
