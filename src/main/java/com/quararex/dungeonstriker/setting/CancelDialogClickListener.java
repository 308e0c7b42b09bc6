/*
 * Dialog button listener whose click only cancels the dialog it belongs to; it also keeps the
 * login activity it is given.
 */
package com.quararex.dungeonstriker.setting;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CancelDialogClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
