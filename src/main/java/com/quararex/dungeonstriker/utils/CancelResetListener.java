/*
 * Clears a text view's copy highlight to a transparent background when its copy dialog is
 * cancelled without a choice.
 */
package com.quararex.dungeonstriker.utils;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 
 * 重置dialog的background color
 */
class CancelResetListener implements DialogInterface.OnCancelListener {

    private final TextView view;

    CancelResetListener(TextView view) {
        this.view = view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        view.setBackgroundColor(0);
    }
}
