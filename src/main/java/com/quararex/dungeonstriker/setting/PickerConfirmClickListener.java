/*
 * Click handler for the birthday picker's confirm button; it calls onFinish on the confirm
 * listener only when one is set.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

class PickerConfirmClickListener implements View.OnClickListener {

	final BirthdayPicker picker;
	
	PickerConfirmClickListener(BirthdayPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public void onClick(View v) {
		if (picker.confirmListener != null) {
			picker.confirmListener.onFinish();
		}
	}

}
