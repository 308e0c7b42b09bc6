package com.quararex.common.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.quararex.common.HomeActivity;

/**
 * The BVideoView player as a screen of its own: plays the intent's data URI with a play/pause
 * button, the times and a seek bar (positions in seconds). The button shows the action a tap takes.
 */
public class VideoPlayingActivity extends Activity implements BVideoView.OnPreparedListener,
		BVideoView.OnCompletionListener, BVideoView.OnErrorListener {

	BVideoView videoView;

	ImageButton playButton;

	TextView currentTimeView;

	TextView totalTimeView;

	SeekBar progressBar;

	Handler handler = new PlayingProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(HomeActivity.LayoutIds.bd_movie_view_layout);
		videoView = (BVideoView) findViewById(HomeActivity.ViewIds.video_view);
		playButton = (ImageButton) findViewById(HomeActivity.ViewIds.play_btn);
		currentTimeView = (TextView) findViewById(HomeActivity.ViewIds.time_current);
		totalTimeView = (TextView) findViewById(HomeActivity.ViewIds.time_total);
		progressBar = (SeekBar) findViewById(HomeActivity.ViewIds.media_progress);

		playButton.setOnClickListener(new PlayPauseClickListener(this));
		progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

		if (getIntent().getData() != null) {
			videoView.setVideoPath(getIntent().getData().toString());
			videoView.start();
			playButton.setImageResource(HomeActivity.DrawableIds.bd_media_pause_btn_selector);
		}
	}

	/**
	 * 3725 gives "01:02:05"; 125 gives "02:05".
	 */
	final void showTime(TextView view, int timeInSeconds) {
		int hour = timeInSeconds / 3600;
		int minute = (timeInSeconds % 3600) / 60;
		int second = timeInSeconds % 60;
		if (hour != 0) {
			view.setText(String.format("%02d:%02d:%02d", hour, minute, second));
		} else {
			view.setText(String.format("%02d:%02d", minute, second));
		}
	}

	@Override
	public void onPrepared() {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onCompletion() {
		handler.removeMessages(1);
		playButton.setImageResource(HomeActivity.DrawableIds.bd_media_play_btn_selector);
	}

	@Override
	public boolean onError(int what, int extra) {
		handler.removeMessages(1);
		playButton.setImageResource(HomeActivity.DrawableIds.bd_media_play_btn_selector);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView.isPlaying()) {
			videoView.pause();
			playButton.setImageResource(HomeActivity.DrawableIds.bd_media_play_btn_selector);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(1);
		videoView.stopPlayback();
	}
}
