/*
 * Opens NewsSearchActivity on every click. The intent is built from MainTabActivity's activity
 * field, and the clicked view is ignored.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;

import com.quararex.dungeonstriker.game.NewsSearchActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class NewsSearchClickListener implements View.OnClickListener {
	final MainTabActivity activity;

	NewsSearchClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BuilderIntent builder = new BuilderIntent(activity.activity,
				NewsSearchActivity.class);
		builder.start();
	}
}
