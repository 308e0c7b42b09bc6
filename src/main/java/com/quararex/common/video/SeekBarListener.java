/*
 * Gives a VideoPlayingActivity drag-to-seek behavior. The activity's handler stops progress
 * updates while the thumb is held, the time label follows the thumb, and release seeks to the
 * chosen position and restarts updates.
 */
package com.quararex.common.video;

import android.util.Log;
import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
	
	final VideoPlayingActivity  owner;
	
	SeekBarListener(VideoPlayingActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.showTime(owner.currentTimeView, progress);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		owner.handler.removeMessages(1);
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		owner.videoView.seekTo(progress);
		Log.v("VideoViewPlayingActivity", "seek to " + progress);
		owner.handler.sendEmptyMessage(1);
	}
}
