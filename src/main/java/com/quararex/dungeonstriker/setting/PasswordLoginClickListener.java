/*
 * Dialog button listener that passes the text of one input field, read at click time, to
 * OpenAPI.pwdVerifyCodeLogin with the login activity, its sessionGuid and its activity field.
 */
package com.quararex.dungeonstriker.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quararex.woa.android.OpenAPI;

class PasswordLoginClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final EditText input;

    PasswordLoginClickListener(LoginActivity loginActivity, EditText editText) {
        this.activity = loginActivity;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OpenAPI.pwdVerifyCodeLogin(this.activity, this.activity.sessionGuid, this.input.getText().toString(), this.activity.activity, false, true);
    }
}
