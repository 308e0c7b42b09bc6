/*
 * Click handler that delegates to the settings fragment's logout, whichever view was clicked.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

class SettingFragmentClickListener implements View.OnClickListener {
	final SettingFragment fragment;
	
	SettingFragmentClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClick(View v) {
		fragment.logout();
	}
}
