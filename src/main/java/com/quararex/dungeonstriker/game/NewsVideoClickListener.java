/*
 * Opens the loaded news item's Content as a video URI in the video player activity. A tap does
 * nothing when no news is loaded.
 */
package com.quararex.dungeonstriker.game;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quararex.common.video.BDMovieViewActivity;
import com.quararex.dungeonstriker.utils.ToastUtils;

class NewsVideoClickListener implements View.OnClickListener{
	final NewsActivity activity;
	NewsVideoClickListener(NewsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (null != activity.news) {
			Uri data = Uri.parse(activity.news.Content);
			try {
				Intent intent = new Intent(activity.activity, BDMovieViewActivity.class);
				intent.setData(data);
				activity.activity.startActivity(intent);
			} catch (Exception e) {
				ToastUtils.showToast(activity.activity, "Can't open 3rd player!");
			}
		}					
	}	
}
