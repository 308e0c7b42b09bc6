/*
 * Dialog button listener that, on click, reads three text fields and hands their text to
 * OpenAPI.eCardLogin together with the login activity, its sessionGuid and its activity field.
 */
package com.quararex.dungeonstriker.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quararex.woa.android.OpenAPI;

class ECardLoginClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final EditText cardNumberInput;
    private final EditText cardPasswordInput;
    private final EditText cardSecretInput;

    ECardLoginClickListener(LoginActivity loginActivity, EditText editText, EditText editText2, EditText editText3) {
        this.activity = loginActivity;
        this.cardNumberInput = editText;
        this.cardPasswordInput = editText2;
        this.cardSecretInput = editText3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The three values go in as one array in constructor order: number, password, then secret
        // field. The text is read at click time, not when the listener is built.
        OpenAPI.eCardLogin(this.activity, this.activity.sessionGuid, new String[]{this.cardNumberInput.getText().toString(), this.cardPasswordInput.getText().toString(), this.cardSecretInput.getText().toString()}, this.activity.activity, false, true);
    }
}
