/*
 * Handles a tap on the copy dialog: whichever item is tapped, the captured text is copied through
 * ClipboardUtils and the view's highlight is cleared to transparent.
 */
package com.quararex.dungeonstriker.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 
 * 对click事件的监听，监听到click，点击复制到剪切板
 */
class CopyClickListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final String text;
    private final TextView view;

    CopyClickListener(Context context, String text, TextView view) {
        this.context = context;
        this.text = text;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardUtils.copyToClipboard(context, text);
        view.setBackgroundColor(0);
    }
}
