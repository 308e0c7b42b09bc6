package com.quararex.dungeonstriker.setting;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class PickerScrollListener implements OnWheelChangedListener {

	final BirthdayPicker picker;
	
	PickerScrollListener(BirthdayPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Rebuilds the day list from the picker's year, month and day wheels; the indices passed
		// here are not used.
		picker.updateDays(picker.year, picker.month, picker.day);
	}

}
