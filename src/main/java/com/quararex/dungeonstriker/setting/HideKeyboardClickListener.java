package com.quararex.dungeonstriker.setting;

import android.view.View;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.ImagePicker;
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
		// Hides the soft keyboard, then opens the camera/gallery menu over main_layout; the picked
		// picture comes back in onActivityResult and is uploaded as the avatar.
		KeyboardUtils.hideKeyboard(activity.activity, activity.findViewById(R.id.main_layout));
		ImagePicker.showPickerMenu(activity.activity, activity.findViewById(R.id.main_layout));
	}

}
