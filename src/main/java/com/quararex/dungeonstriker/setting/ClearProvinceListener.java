/*
 * Hide callback that empties stateView and removes all bottom views; selectedProvinceId is left
 * unchanged.
 */
package com.quararex.dungeonstriker.setting;

class ClearProvinceListener implements AddressPicker.HideListener
{
	final PersonalSettingActivity activity;
	
	ClearProvinceListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onHide()
	{
		activity.stateView.setText("");
		activity.bottomView.removeAllViews();
	}

}
