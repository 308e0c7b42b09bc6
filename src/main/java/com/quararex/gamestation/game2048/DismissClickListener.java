package com.quararex.gamestation.game2048;

import android.content.DialogInterface;

/**
 * Click does nothing; the dialog button still closes the dialog on its own.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
