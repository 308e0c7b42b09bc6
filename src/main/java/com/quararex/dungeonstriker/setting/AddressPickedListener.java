/*
 * Copies the province picker's text into stateView and that entry's ProID into selectedProvinceId.
 */
package com.quararex.dungeonstriker.setting;

class AddressPickedListener implements AddressPicker.AddressListener
{
	final PersonalSettingActivity activity;
	
	AddressPickedListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAddressChanged()
	{
		activity.stateView.setText(activity.provincePicker.getAddress());
		// The picker's index must match the order of the provinces list.
		activity.selectedProvinceId = activity.provinces.get(activity.provincePicker.getId()).ProID;
	}

}
