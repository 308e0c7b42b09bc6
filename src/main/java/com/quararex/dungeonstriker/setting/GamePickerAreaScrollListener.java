/*
 * Wheel-change handler for the picker's area wheel. It notifies the caller's area listener, then
 * rebuilds the server wheel from the group names of the area that is now selected.
 */
package com.quararex.dungeonstriker.setting;

import com.quararex.dungeonstriker.utils.ToastUtils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

class GamePickerAreaScrollListener implements OnWheelChangedListener {

	final GamePickerView picker;
	private final GamePickerView.GamePickerAreaListener listener;
	
	GamePickerAreaScrollListener(GamePickerView picker, GamePickerView.GamePickerAreaListener listener) {
		this.picker = picker;
		this.listener = listener;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		listener.onAreaChanged();

		// Refill the server wheel with the groups of the selected area
		String[] groups = new String[picker.areas.get(picker.getAreaCount()).Groups.size()];	
		for (int i = 0; i < picker.areas.get(picker.getAreaCount()).Groups.size(); i++) {
			groups[i] = picker.areas.get(picker.getAreaCount()).Groups.get(i).Name;
		}
		ToastUtils.log(GamePickerView.TAG, "groups" + groups[0]);
		// The selection moves back to the first entry, so getServer and getServerId read group 0
		// of the new area rather than an index carried over from the old one.
		picker.serverWheel.setCurrentItem(0, true);
		picker.serverWheel.setViewAdapter(new ArrayWheelAdapter<String>(picker.context, groups));
	}
}
