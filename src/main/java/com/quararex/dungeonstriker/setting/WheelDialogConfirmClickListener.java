/*
 * Click handler for the address picker's confirm button; it calls onFinish on the picker's finish
 * listener only when one is set.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

class WheelDialogConfirmClickListener implements View.OnClickListener {

	final AddressPicker dialog;
	
	WheelDialogConfirmClickListener(AddressPicker dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.finishListener != null) {
			dialog.finishListener.onFinish();
		}
	}
}
