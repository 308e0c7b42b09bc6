package com.quararex.common.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quararex.common.HomeActivity;

/**
 * Full-screen player for the intent's data URI. A pause that is not a request to leave keeps the
 * player as it is; leaving keeps the position for the next playback and closes the screen.
 */
public class MovieViewActivity extends Activity {

	/**
	 * Set once the user asks to leave; the player then stops and the screen finishes.
	 */
	boolean finishRequested = false;

	private MovieViewPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(HomeActivity.LayoutIds.movie_view_layout);
		View root = findViewById(HomeActivity.ViewIds.root);
		player = new MovieViewPlayer(this, root, this, getIntent().getData());
	}

	@Override
	public void onBackPressed() {
		finishRequested = true;
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			finishRequested = true;
		}
		player.onPause();
	}
}
