/*
 * Dialog button handler that moves the owner's video view to a fixed position and then starts
 * playback from there.
 */
package com.quararex.common.video;

import android.content.DialogInterface;

class SeekOnClickListener implements DialogInterface.OnClickListener {

    final BaseVideoPlayer owner;
    private final Integer seekPosition;

    SeekOnClickListener(BaseVideoPlayer owner, Integer seekPosition) {
        this.owner = owner;
        this.seekPosition = seekPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // seekPosition is auto-unboxed here, so a null position throws NullPointerException.
        owner.videoView.seekTo(seekPosition);
        owner.videoView.start();
    }

}
