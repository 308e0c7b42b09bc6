package com.quararex.dungeonstriker.main;

import android.view.View;

import com.quararex.dungeonstriker.game.NewsSearchActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

/**
 * Click handler that builds a BuilderIntent for NewsSearchActivity from the tab activity.
 */
class ab implements View.OnClickListener {
	final MainTabActivity a;

	ab(MainTabActivity activity) {
		this.a = activity;
	}

	@Override
	public void onClick(View v) {
		BuilderIntent builder = new BuilderIntent(a.activity,
				NewsSearchActivity.class);
		builder.start();
	}
}
