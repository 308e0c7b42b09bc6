/*
 * Dialog button handler that starts the owner's video view from its current position, whichever
 * button was pressed.
 */
package com.quararex.common.video;

import android.content.DialogInterface;

class StartOnClickListener implements DialogInterface.OnClickListener {

    final BaseVideoPlayer owner;

    StartOnClickListener(BaseVideoPlayer basevideoplayer) {
        owner = basevideoplayer;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        owner.videoView.start();
    }
}
