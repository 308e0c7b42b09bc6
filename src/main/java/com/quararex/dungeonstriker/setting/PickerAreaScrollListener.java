/*
 * Wheel-change handler that takes a BirthdayPicker yet reports through an AddressPicker listener.
 * It ignores the indices and the stored picker and only calls onAddressChanged.
 */
package com.quararex.dungeonstriker.setting;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class PickerAreaScrollListener implements OnWheelChangedListener {

	final BirthdayPicker picker;
	private final AddressPicker.AddressListener listener;
	
	PickerAreaScrollListener(BirthdayPicker picker, AddressPicker.AddressListener listener) {
		this.picker = picker;
		this.listener = listener;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		listener.onAddressChanged();
	}
}
