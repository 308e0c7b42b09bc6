/*
 * Handles UI-thread messages for VideoPlayerController. Message 1 refreshes both time labels and
 * the seek bar, then posts itself again after 200 ms. Message 2 matches the play button to the
 * playback state, and message 3 fits the video view's height to the screen width.
 */
package com.quararex.common.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

class PlayerUiHandler extends Handler {
	
	final VideoPlayerController owner;

	/**
	 * With no looper given, the handler uses the looper of the thread that builds the controller,
	 * so that thread must be the UI thread that owns these views.
	 */
	PlayerUiHandler(VideoPlayerController owner) {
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
			// This repost is the progress loop; it only stops when message 1 is removed, which
			// pause, destroy, completion, error and seek-bar dragging each do.
			owner.uiHandler.sendEmptyMessageDelayed(1, 200);
			break;
		case 2:
			owner.setPlayButtonState(owner.videoView.isPlaying());
			break;
		case 3:
			// Scale the view height to keep the video's aspect ratio at full screen width.
			if (owner.context instanceof Activity) {
				DisplayMetrics dm = new DisplayMetrics();
				int width = owner.videoView.getVideoWidth();
				int height = owner.videoView.getVideoHeight();
				Activity activity = (Activity) (owner.context);
				activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				// For example, a 1080 px wide screen and a 1280x720 video give 1080*720/1280 = 607
				// px. A zero width, as before the size is known, leaves the height unchanged and
				// avoids dividing by zero.
				if(width != 0) {
					int destHeight = screenWidth * height / width; 
					owner.videoView.getLayoutParams().height = destHeight;
				} 
			}
			break;
		default:
			break;
		}
	}

}
