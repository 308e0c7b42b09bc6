/*
 * A controller that closes its hosting activity once playback completes, after the base callback
 * has set the state back to idle and stopped progress updates.
 */
package com.quararex.common.video;

import android.content.Context;
import android.net.Uri;
import android.view.View;

class FinishOnCompletePlayer extends VideoPlayerController {
	
	final BDMovieViewActivity activity;

	FinishOnCompletePlayer(BDMovieViewActivity activity, View rootView, Context context, Uri videoUri, boolean hardwareDecode) {
		super(rootView, context, videoUri, hardwareDecode);
		this.activity = activity;
	}

	@Override
	public void onCompletion() {
		super.onCompletion();
		activity.finish();
	}
}
