/*
 * Hide callback that empties cityView and removes every child of the bottom view, closing the
 * picker.
 */
package com.quararex.dungeonstriker.setting;

class ClearAddressListener implements AddressPicker.HideListener
{
	final PersonalSettingActivity activity;
	
	ClearAddressListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onHide()
	{
		activity.cityView.setText("");
		activity.bottomView.removeAllViews();
	}

}
