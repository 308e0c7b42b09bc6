/*
 * Click handler that delegates to the settings activity's logout for whichever view it is attached
 * to.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

class SettingActivityClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	SettingActivityClickListener(SettingActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.logout();
	}
}
