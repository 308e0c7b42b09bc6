/*
 * Opens the article video for NewsDetailFragment in BDMovieViewActivity, with the article's
 * Content parsed as the intent's URI. If creating or starting the intent throws, a toast says the
 * player could not be opened.
 */
package com.quararex.dungeonstriker.game;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quararex.common.video.BDMovieViewActivity;
import com.quararex.dungeonstriker.utils.ToastUtils;

class NewsDetailFragmentVideoClickListener implements View.OnClickListener{
	final NewsDetailFragment fragment;
	NewsDetailFragmentVideoClickListener(NewsDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// Clicks while no article is stored do nothing.
		if (fragment.news != null) {
			Uri data = Uri.parse(fragment.news.Content);
			try {
				Intent intent = new Intent(fragment.activity,
						BDMovieViewActivity.class);
				intent.setData(data);
				fragment.activity.startActivity(intent);
			} catch (Exception e) {
				ToastUtils.showToast(fragment.activity, "Can't open 3rd player!");
			}
		}
	}
	
}
