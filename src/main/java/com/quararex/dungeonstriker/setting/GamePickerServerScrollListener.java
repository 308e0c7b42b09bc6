/*
 * Wheel-change handler for the picker's server wheel. It ignores the old and new indices and only
 * tells the caller's listener, which can read the new choice back through the picker's getters.
 */
package com.quararex.dungeonstriker.setting;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class GamePickerServerScrollListener implements OnWheelChangedListener {

	final GamePickerView picker;
	private final GamePickerView.GamePickerServerListener listener;
	
	GamePickerServerScrollListener(GamePickerView picker, GamePickerView.GamePickerServerListener listener) {
		this.picker = picker;
		this.listener = listener;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		listener.onServerChanged();
	}
}
