/*
 * Wheel-change handler for the address picker. It ignores the wheel and both indices and only
 * calls the given listener's onAddressChanged, so the listener must read the new selection itself.
 */
package com.quararex.dungeonstriker.setting;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WheelDialogAreaScrollListener implements OnWheelChangedListener {

	final AddressPicker dialog;
	private final AddressPicker.AddressListener listener;
	
	WheelDialogAreaScrollListener(AddressPicker dialog, AddressPicker.AddressListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		listener.onAddressChanged();
	}
}
