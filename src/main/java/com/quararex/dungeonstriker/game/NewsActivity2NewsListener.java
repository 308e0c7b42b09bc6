/*
 * Handles the article reply for NewsActivity2. It dismisses the loading dialog, stores the
 * article, sets up the share bar, fills the detail view, and then starts the first comment
 * request. The comment load has to come last, because articleId is taken from the article just
 * received.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.News;
import com.quararex.dungeonstriker.utils.ToastUtils;

class NewsActivity2NewsListener implements Response.Listener<News> {
	final NewsActivity2 activity;

	NewsActivity2NewsListener(NewsActivity2 activity2) {
		this.activity = activity2;
	}

	public void handleNews(News news) {
		activity.loadingDialog.dismiss();

		// A null reply only shows a toast, and no comments are requested.
		if (news == null) {

			ToastUtils.showToast(activity.activity,
					activity.dataManager.getString("toast_message"));
		} else {
			if (news.ReturnObject != null) {
				activity.news = news.ReturnObject;

				// Both share calls pass the same arguments except the link prefix. Type 4 uses the
				// share_media string, and other types use team_info_share_target_url, each
				// followed by the article's ShareLink.
				if (activity.newsType == 4) {

					// The integer flags IsFavorite and IsSupport become booleans, where any
					// non-zero value means true.
					activity.bottomBar.share(activity.newsType,
							activity.news.Id, -1, -1, activity.activity,
							activity.news.IsFavorite != 0, activity.activity
									.getResources()
									.getString(R.string.share_media)
									+ activity.news.ShareLink, null,
							activity.news.HomeImagePath, null, activity.handler,
							activity.news.IsSupport != 0, -1, "", "");

				} else {

					activity.bottomBar
							.share(activity.newsType,
									activity.news.Id,
									-1,
									-1,
									activity.activity,
									activity.news.IsFavorite != 0,
									activity.activity
											.getResources()
											.getString(
													R.string.team_info_share_target_url)
											+ activity.news.ShareLink, null,
									activity.news.HomeImagePath, null,
									activity.handler,
									activity.news.IsSupport != 0, -1, "", "");
				}
				activity.fillNewsDetail();

				activity.articleId = activity.news.Id;
				activity.loadComments(activity.pageSize);
			}
		}

	}

	@Override
	public void onResponse(News response) {
		handleNews(response);
	}

}
