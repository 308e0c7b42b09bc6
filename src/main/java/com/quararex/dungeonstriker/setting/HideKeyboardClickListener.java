package com.quararex.dungeonstriker.setting;

import android.view.View;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.KeyboardUtils;

class HideKeyboardClickListener implements View.OnClickListener
{
	final PersonalSettingActivity activity;
	
	HideKeyboardClickListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Hides the soft keyboard, using the main_layout view.
		KeyboardUtils.hideKeyboard(activity.activity, activity.findViewById(R.id.main_layout));
	}

}
