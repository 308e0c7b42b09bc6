/*
 * Pauses the controller's 200 ms progress loop while the seek bar thumb is dragged and shows the
 * dragged time as it moves. On release it seeks the video and restarts the loop.
 */
package com.quararex.common.video;

import android.util.Log;
import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final VideoPlayerController owner;
	
	ProgressSeekListener(VideoPlayerController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.showTime(owner.currentTimeView, progress);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// If message 1 stayed queued, the next refresh would pull the thumb back to the playing
		// position in the middle of a drag.
		owner.uiHandler.removeMessages(1);
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		owner.videoView.seekTo(progress);
		Log.v(VideoPlayerController.className, "seek to " + progress);
		owner.uiHandler.sendEmptyMessage(1);
	}
}
