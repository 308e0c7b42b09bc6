/*
 * Video player for NewsActivity2. It passes the preview view, context, URI and screen size to
 * BaseVideoPlayer. When playback completes, it finishes the activity if finishOnCompletion is set.
 */
package com.quararex.dungeonstriker.game;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.quararex.common.video.BaseVideoPlayer;

class NewsActivity2VideoPlayer extends BaseVideoPlayer {
	final NewsActivity2 activity;

	NewsActivity2VideoPlayer(NewsActivity2 activity, View video_preview,
			Context context, Uri uri, int screenSize) {
		super(video_preview, context, uri, screenSize);
		this.activity = activity;
	}

	@Override
	public void onCompletion() {
		if (activity.finishOnCompletion) {
			activity.finish();
		}
	}
}
