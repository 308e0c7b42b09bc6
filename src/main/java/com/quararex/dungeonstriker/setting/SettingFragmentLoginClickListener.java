/*
 * Click handler that opens LoginActivity from the settings fragment's activity through
 * BuilderIntent, ignoring which view was clicked.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

import com.quararex.dungeonstriker.utility.BuilderIntent;

class SettingFragmentLoginClickListener implements View.OnClickListener {
	final SettingFragment fragment;
	
	SettingFragmentLoginClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClick(View v) {
		new BuilderIntent(fragment.activity,
				LoginActivity.class).start();
	}
}
