package com.quararex.gamestation.game2048;

import android.content.DialogInterface;

/**
 * Retry button of the upload retry dialog; resends the same number and score.
 */
class RetrySendScoreListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final int number;
    private final long score;

    RetrySendScoreListener(MainActivity activity, int number, long score) {
        this.activity = activity;
        this.number = number;
        this.score = score;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // retry is false so a second failure does not open another retry dialog.
        activity.uploadScore(number, score, false);
    }
}
