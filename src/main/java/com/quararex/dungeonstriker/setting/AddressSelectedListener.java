/*
 * Copies the city picker's current address text into cityView on each change; it stores nothing
 * else.
 */
package com.quararex.dungeonstriker.setting;

class AddressSelectedListener implements AddressPicker.AddressListener
{
	final PersonalSettingActivity activity;
	
	AddressSelectedListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAddressChanged()
	{
		activity.cityView.setText(activity.cityPicker.getAddress());
	}

}
