/*
 * Opens PersonalSettingActivity from PersonalInfoActivity2 as a plain start. Unlike the
 * PersonalInfoActivity variant, it requests no result.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.quararex.dungeonstriker.setting.PersonalSettingActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class InfoSettingClickListener2 implements View.OnClickListener {

	final PersonalInfoActivity2 activity;

	InfoSettingClickListener2(PersonalInfoActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new BuilderIntent(activity.activity, PersonalSettingActivity.class).start();
	}
}
