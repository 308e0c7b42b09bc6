/*
 * Finish callback that removes all bottom views and leaves stateView and selectedProvinceId as
 * they are.
 */
package com.quararex.dungeonstriker.setting;

class DismissProvinceListener implements AddressPicker.FinishListener
{
	final PersonalSettingActivity activity;
	
	DismissProvinceListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFinish()
	{
		activity.bottomView.removeAllViews();
	}
}
