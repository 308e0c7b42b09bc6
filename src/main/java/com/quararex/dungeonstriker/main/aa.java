package com.quararex.dungeonstriker.main;

import android.view.View;

import com.quararex.dungeonstriker.community.SendActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

/**
 * Click handler that builds a BuilderIntent for SendActivity from the tab activity.
 */
class aa implements View.OnClickListener {
	final MainTabActivity a;

	aa(MainTabActivity activity) {
		this.a = activity;
	}

	@Override
	public void onClick(View v) {
		BuilderIntent builder = new BuilderIntent(a.activity,
				SendActivity.class);
		builder.start();
	}
}
