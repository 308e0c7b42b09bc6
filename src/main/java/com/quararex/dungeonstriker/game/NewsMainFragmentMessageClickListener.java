/*
 * Opens MessageBoxActivity from the news main fragment. It passes module_id "1001" as a string
 * extra through BuilderIntent.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.quararex.dungeonstriker.main.MessageBoxActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class NewsMainFragmentMessageClickListener implements View.OnClickListener {
	final NewsMainFragment fragment;

	NewsMainFragmentMessageClickListener(NewsMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new BuilderIntent(fragment.activity, MessageBoxActivity.class)
		.putExtra("module_id", "1001").start();
	}
}
