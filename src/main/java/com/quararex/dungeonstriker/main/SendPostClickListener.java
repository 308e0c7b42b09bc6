/*
 * Opens SendActivity on every click. The intent is built from MainTabActivity's activity field,
 * and the clicked view is ignored.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;

import com.quararex.dungeonstriker.community.SendActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class SendPostClickListener implements View.OnClickListener {
	final MainTabActivity activity;

	SendPostClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BuilderIntent builder = new BuilderIntent(activity.activity,
				SendActivity.class);
		builder.start();
	}
}
