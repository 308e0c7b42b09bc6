/*
 * Click handler that opens LoginActivity by building and starting a BuilderIntent for it from
 * SettingActivity.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

import com.quararex.dungeonstriker.utility.BuilderIntent;

class OpenLoginClickListener implements View.OnClickListener
{
	final SettingActivity activity;
	
	OpenLoginClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		new BuilderIntent(activity.activity, LoginActivity.class).start();
	}

}
