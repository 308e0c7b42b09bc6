/*
 * Finish callback that only removes all bottom views; it changes no text or stored value.
 */
package com.quararex.dungeonstriker.setting;

class DismissAddressListener implements AddressPicker.FinishListener
{
	final PersonalSettingActivity activity;
	
	DismissAddressListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFinish()
	{
		activity.bottomView.removeAllViews();
	}

}
