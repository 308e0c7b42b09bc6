/*
 * Opens the current article's video in MovieViewActivity when clicked. The article's Content text
 * is parsed as a URI and passed as the intent data.
 */
package com.quararex.dungeonstriker.game;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quararex.common.video.MovieViewActivity;

class NewsActivity2VideoClickListener implements View.OnClickListener{
	final NewsActivity2 activity;
	NewsActivity2VideoClickListener(NewsActivity2 activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Clicks while no article is stored do nothing.
		if (activity.news != null) {

			Uri data = Uri.parse(activity.news.Content);
			try {
				Intent intent = new Intent(activity.activity,
						MovieViewActivity.class);

				intent.setData(data);
				activity.activity.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}
	
}
