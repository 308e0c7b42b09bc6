/*
 * Click handler for the picker's finish button; it forwards to the finish listener only when one
 * has been set.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

class GamePickerFinishClickListener implements View.OnClickListener {
	final GamePickerView picker;

	GamePickerFinishClickListener(GamePickerView picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		if (picker.finishListener != null) {
			picker.finishListener.onFinish();
		}
	}
}
