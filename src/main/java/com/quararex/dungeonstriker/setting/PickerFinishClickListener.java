/*
 * Finish button handler of RolePickerView; it calls the finish listener only if
 * setRolefinishBottomListener has supplied one.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

class PickerFinishClickListener implements View.OnClickListener
{
    final RolePickerView picker;

    PickerFinishClickListener(RolePickerView picker)
    {
        this.picker = picker;
    }

    @Override
    public void onClick(View v)
    {
        if (picker.finishListener != null)
            picker.finishListener.onFinish();
    }
}
