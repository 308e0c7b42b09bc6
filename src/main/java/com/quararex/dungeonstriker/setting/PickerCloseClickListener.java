/*
 * Close button handler of RolePickerView; it forwards to the hide listener and does nothing when
 * none has been set.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

class PickerCloseClickListener implements View.OnClickListener
{
    final RolePickerView picker;

    PickerCloseClickListener(RolePickerView picker)
    {
       this.picker = picker;
    }

    @Override
    public void onClick(View v)
    {
        if (picker.hideListener != null)
            picker.hideListener.onHide();
    }
}
