/*
 * Dialog button listener for the login activity whose click cancels the dialog; it also keeps the
 * login activity it is given.
 */
package com.quararex.dungeonstriker.setting;

import android.content.DialogInterface;

class CancelLoginClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    CancelLoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
