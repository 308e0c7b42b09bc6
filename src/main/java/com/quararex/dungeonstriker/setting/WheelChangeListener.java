/*
 * Turns the wheel's change events into RolePickListener calls: every change calls onRolePicked and
 * passes neither position, so the listener must read the picker itself.
 */
package com.quararex.dungeonstriker.setting;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WheelChangeListener implements OnWheelChangedListener
{
    private final RolePickerView.RolePickListener areaListener;
    final RolePickerView picker;

    WheelChangeListener(RolePickerView picker, RolePickerView.RolePickListener areaListener)
    {
        this.picker = picker;
        this.areaListener = areaListener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        areaListener.onRolePicked();
    }

}
