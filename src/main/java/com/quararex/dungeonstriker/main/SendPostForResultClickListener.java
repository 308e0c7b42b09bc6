package com.quararex.dungeonstriker.main;

import android.content.Intent;
import android.view.View;

import com.quararex.dungeonstriker.community.SendActivity;

/**
 * Starts SendActivity with request code 0, so its result returns to activity.activity.
 */
class SendPostForResultClickListener implements View.OnClickListener {
	final MainTabActivity activity;

	SendPostForResultClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, SendActivity.class);
		activity.activity.startActivityForResult(intent,
				0);
	}
}
