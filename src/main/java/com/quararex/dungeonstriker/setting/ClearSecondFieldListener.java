/*
 * Hide callback that empties birthdayView and removes all bottom views, closing the picker without
 * keeping a date.
 */
package com.quararex.dungeonstriker.setting;

class ClearSecondFieldListener implements AddressPicker.HideListener
{
	final PersonalSettingActivity activity;
	
	ClearSecondFieldListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onHide()
	{
		activity.birthdayView.setText("");
		activity.bottomView.removeAllViews();
	}

}
