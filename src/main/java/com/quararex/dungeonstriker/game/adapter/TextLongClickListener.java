/*
 * On a long press, shows a copy dialog for the pressed text view through ClipboardUtils.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.view.View;
import android.widget.TextView;

import com.quararex.dungeonstriker.utils.ClipboardUtils;

class TextLongClickListener
        implements View.OnLongClickListener {
    final GiftScoreAdapter adapter;

    TextLongClickListener(GiftScoreAdapter gift) {
        adapter = gift;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardUtils.showCopyDialog((TextView) v);
        // Returning false leaves the long press unconsumed, so other long-click handling can still
        // run.
        return false;
    }
}
