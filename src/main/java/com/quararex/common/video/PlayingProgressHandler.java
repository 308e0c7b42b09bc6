/*
 * Drives a VideoPlayingActivity's progress display. Message 1 writes the current and total times,
 * sets the seek bar's range and position, and queues itself again after 200 ms until the
 * activity's handler has it removed.
 */
package com.quararex.common.video;

import android.os.Handler;
import android.os.Message;

class PlayingProgressHandler extends Handler {
	
	final VideoPlayingActivity owner;
	PlayingProgressHandler(VideoPlayingActivity owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int cur = owner.videoView.getCurrentPosition();
			int total = owner.videoView.getDuration();
			owner.showTime(owner.currentTimeView, cur);
			owner.showTime(owner.totalTimeView, total);
			owner.progressBar.setMax(total);
			owner.progressBar.setProgress(cur);
			owner.handler.sendEmptyMessageDelayed(1, 200);
			break;
		default:
			break;
		}
	}
}
