/*
 * A player for a MovieViewActivity that ignores pause unless the activity has set finishRequested;
 * in that case it runs the base pause and then finishes the activity.
 */
package com.quararex.common.video;

import android.content.Context;
import android.net.Uri;
import android.view.View;

class MovieViewPlayer extends BaseVideoPlayer {
	
	final MovieViewActivity activity;

	MovieViewPlayer(MovieViewActivity activity, View rootView, Context context, Uri videoUri) {
		super(rootView, context, videoUri);
		this.activity = activity;
	}
	
	@Override
	public void onPause() {   
		if(activity.finishRequested) {
			super.onPause();
			activity.finish();
		}
	}
}
