/*
 * Dialog button listener that sends the current text of one input field to OpenAPI.eKeyLogin,
 * along with the login activity, its sessionGuid and its activity field, at the moment of the
 * click.
 */
package com.quararex.dungeonstriker.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quararex.woa.android.OpenAPI;

class EKeyLoginClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final EditText input;

    EKeyLoginClickListener(LoginActivity loginActivity, EditText editText) {
        this.activity = loginActivity;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OpenAPI.eKeyLogin(this.activity, this.activity.sessionGuid, this.input.getText().toString(), this.activity.activity, false, true);
    }
}
