package com.quararex.common.video;

import android.view.View;

/**
 * Polls through owner.handler: posts owner.checkPlayingRunnable again after 250 ms until playback
 * starts.
 */
class ControlsHider implements Runnable {

    final BaseVideoPlayer owner;

    ControlsHider(BaseVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Hide the view once playback runs, otherwise check again shortly
        if (owner.videoView.isPlaying()) {
            owner.loadingView.setVisibility(View.GONE);
        } else {
            owner.handler.postDelayed(owner.checkPlayingRunnable, 250);
        }
    }

}
