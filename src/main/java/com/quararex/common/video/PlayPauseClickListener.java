/*
 * Each click toggles a VideoPlayingActivity's video between paused and resumed, and swaps the
 * button image so it shows the action the next click will take.
 */
package com.quararex.common.video;

import android.view.View;

import com.quararex.common.HomeActivity;

class PlayPauseClickListener implements View.OnClickListener{
	
	final VideoPlayingActivity  owner;
	PlayPauseClickListener(VideoPlayingActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if (owner.videoView.isPlaying()) {
			owner.playButton.setImageResource(HomeActivity.DrawableIds.bd_media_play_btn_selector);
			owner.videoView.pause();
		} else {
			owner.playButton.setImageResource(HomeActivity.DrawableIds.bd_media_pause_btn_selector);
			owner.videoView.resume();
		}
	}
}
