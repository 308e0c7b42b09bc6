package com.quararex.gamestation.game2048;

import android.content.DialogInterface;

class RestartClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RestartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Restarts the game by resetting the board; the dialog closes on its own.
        activity.gameView.restart();
    }
}
