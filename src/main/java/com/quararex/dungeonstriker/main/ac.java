package com.quararex.dungeonstriker.main;

import android.content.Intent;
import android.view.View;

import com.quararex.dungeonstriker.community.SendActivity;

/**
 * Starts SendActivity with request code 0, so its result returns to a.activity.
 */
class ac implements View.OnClickListener {
	final MainTabActivity a;

	ac(MainTabActivity activity) {
		this.a = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(a.activity, SendActivity.class);
		a.activity.startActivityForResult(intent,
				0);
	}
}
