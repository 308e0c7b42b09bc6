/*
 * Handles the play button for VideoPlayerController. When the player is idle it posts message 0 so
 * the background handler starts playback; otherwise it toggles pause and resume, showing the play
 * icon while paused and the pause icon while playing.
 */
package com.quararex.common.video;

import android.view.View;

import com.quararex.common.HomeActivity;

class PlayButtonClickListener implements View.OnClickListener {

	final VideoPlayerController owner;

	PlayButtonClickListener(VideoPlayerController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The state is idle before the first start and after a completion or error, so a tap in
		// any of those cases starts the video again from its stored path.
		if (owner.playerState == VideoPlayerController.PlayerState.PLAYER_IDLE) {
			owner.eventHandler.sendEmptyMessage(0);
		} else {
			if (owner.videoView.isPlaying()) {
				owner.playButton.setBackgroundResource(HomeActivity.DrawableIds.bd_media_play_btn_selector);
				owner.videoView.pause();
			} else {
				owner.playButton.setBackgroundResource(HomeActivity.DrawableIds.bd_media_pause_btn_selector);
				owner.videoView.resume();
			}
		}
	}
}
