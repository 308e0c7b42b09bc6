/*
 * Plays the video whose URI arrives as the launching intent's data, and hands this activity's
 * pause, resume and destroy callbacks to a player that finishes the activity when playback ends.
 * The "isHW" boolean extra, false when absent, sets the decode mode given to the player.
 */
package com.quararex.common.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.quararex.common.HomeActivity;

public class BDMovieViewActivity extends Activity {

	private View rootView;

	private Uri videoUri;

	private VideoPlayerController player;
	
	private boolean hardwareDecode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(HomeActivity.LayoutIds.bd_movie_controller_layout);
		rootView = findViewById(HomeActivity.ViewIds.bd_video_root);
		videoUri = getIntent().getData();
		hardwareDecode = getIntent().getBooleanExtra("isHW", false);
		// The activity is passed both as owner, so the player can call finish, and as context,
		// which lets the player size the video view against the screen width.
		player = new FinishOnCompletePlayer(this, rootView, this, videoUri, hardwareDecode);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (player != null)
			player.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(player != null)
			player.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null)
			player.onDestroy();
	}
}
