/*
 * Opens PersonalSettingActivity from PersonalInfoActivity for a result under request code 1, so
 * the activity is notified when the settings screen returns.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.quararex.dungeonstriker.setting.PersonalSettingActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class InfoSettingClickListener implements View.OnClickListener {

	final PersonalInfoActivity activity;

	InfoSettingClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new BuilderIntent(activity.activity, PersonalSettingActivity.class), 1);
	}
}
