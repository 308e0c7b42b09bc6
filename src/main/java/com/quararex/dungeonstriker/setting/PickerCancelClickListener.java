/*
 * Click handler for the birthday picker's cancel button; it calls onHide on the picker's cancel
 * listener only when that listener is set.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

class PickerCancelClickListener implements View.OnClickListener {

	final BirthdayPicker picker;

	PickerCancelClickListener(BirthdayPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		if (picker.cancelListener != null) {
			picker.cancelListener.onHide();
		}
	}

}
