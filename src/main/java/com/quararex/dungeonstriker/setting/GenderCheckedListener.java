/*
 * Maps the radio group choice to a gender code: 1 for R.id.male, 2 for any other checked id.
 */
package com.quararex.dungeonstriker.setting;

import android.widget.RadioGroup;

import com.quararex.dungeonstriker.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	final PersonalSettingActivity activity;
	
	GenderCheckedListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int genderID)
	{
		// A cleared group reports -1, which also yields 2.
		if (genderID == R.id.male)
			activity.gender = 1;
		else
			activity.gender = 2;
	}

}
