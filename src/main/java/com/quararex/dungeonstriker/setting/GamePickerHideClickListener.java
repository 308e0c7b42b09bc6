/*
 * Click handler for the picker's close button; it calls the hide listener only when one has been
 * registered.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

class GamePickerHideClickListener implements View.OnClickListener {
	final GamePickerView picker;

	GamePickerHideClickListener(GamePickerView picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		if (picker.hideListener != null) {
			picker.hideListener.onHide();
		}
	}
}
