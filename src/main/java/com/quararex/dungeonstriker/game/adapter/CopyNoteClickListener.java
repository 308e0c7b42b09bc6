/*
 * Handles a gift row's copy button by passing the note text view captured at bind time to
 * ClipboardUtils.showCopyDialog.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.view.View;
import android.widget.TextView;

import com.quararex.dungeonstriker.utils.ClipboardUtils;

class CopyNoteClickListener implements View.OnClickListener {

    /**
     * Bound to one row's note view; a new listener is created each time the row is bound.
     */
    private final TextView mTextView;
    final GiftScoreAdapter adapter;

    CopyNoteClickListener(GiftScoreAdapter giftScoreAdapter, TextView textView) {
        adapter = giftScoreAdapter;
        mTextView = textView;
    }

    @Override
    public void onClick(View view) {
        ClipboardUtils.showCopyDialog(mTextView);
    }
}
