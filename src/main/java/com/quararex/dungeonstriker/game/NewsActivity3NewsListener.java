/*
 * Handles the raw JSON article reply for NewsActivity3. It parses the JSON with Gson into News and
 * configures the share bar. It then hands the same JSON text to the detail fragment, shows the
 * reply-count bubble and the bottom bar, and finally passes the article id to the comment
 * fragment. On a failed reply only the server message is shown.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.game.model.News;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class NewsActivity3NewsListener implements Response.Listener<JSONObject> {
	final NewsActivity3 activity;

	NewsActivity3NewsListener(NewsActivity3 activity3) {
		this.activity = activity3;
	}

	public void handleNewsJson(JSONObject news) {
		activity.loadingDialog.dismiss();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// The reply is parsed here for the share bar and also passed on as text, so the detail
		// fragment reads the same JSON.
		News model = gson.fromJson(news.toString(), News.class);

		if (model.IsSuccess) {
			if (model.ReturnObject != null) {
				BaseNews baseNews = model.ReturnObject;

				if (baseNews != null) {

					// Both branches make the same share call. Unlike the other article listeners,
					// the title and ShareLink go as separate arguments with no URL prefix.
					if (activity.newsType == 4) {

						if (activity.bottomBar != null) {
							
							activity.bottomBar.share(activity.newsType,
									baseNews.Id, -1, -1, activity.activity,
									baseNews.IsFavorite != 0, baseNews.Title,null,
									baseNews.HomeImagePath, baseNews.ShareLink,
									activity.handler, baseNews.IsSupport != 0, -1, "", "");
						}
					} else {

						if (activity.bottomBar != null) {
							activity.bottomBar.share(activity.newsType,
									baseNews.Id, -1, -1, activity.activity,
									baseNews.IsFavorite != 0, baseNews.Title,null,
									baseNews.HomeImagePath, baseNews.ShareLink,
									activity.handler, baseNews.IsSupport != 0, -1, "", "");
						}
					}

					activity.detailFragment.onNewsJsonReceived(news.toString());

					activity.rightButton.setClickable(true);
					activity.bubbleNumView.setVisibility(View.VISIBLE);
					// Counts above 99 show as "99+", so 120 replies gives "99+" and 42 gives "42".
					activity.bubbleNumView
							.setText(baseNews.ReplyCount > 99 ? "99+"
									: String.valueOf(baseNews.ReplyCount));
					activity.bottomBar.setVisibility(View.VISIBLE);
					activity.bottomBar.startAnimation(AnimationUtils
							.loadAnimation(activity.activity, R.anim.bottom_in));
					// This runs last, so comments are requested only once the article id is known.
					activity.commentFragment.setArticleIdAndLoad(baseNews.Id);
				}
			}
		} else {
			ToastUtils.showToast(activity.activity, model.Message);
		}

	}

	@Override
	public void onResponse(JSONObject news) {
		handleNewsJson(news);
	}
}
