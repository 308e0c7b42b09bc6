/*
 * Handles the article reply for NewsActivity. It dismisses the loading dialog, stores the article,
 * sets up the comment bar's share action, binds the article to the view, and requests the first 10
 * comments. loadFirstCommentPage runs after articleId is taken from the reply, so it uses the new
 * article.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.News;
import com.quararex.dungeonstriker.utils.ToastUtils;

class NewsActivityLoadListener implements Response.Listener<News> {
	final NewsActivity activity;

	NewsActivityLoadListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void handleNews(News news) {
		activity.loadingDialog.dismiss();

		if (news == null) {
			ToastUtils.showToast(activity.activity,
					activity.dataService.getString("toast_message"));
		} else {
			if (news.ReturnObject != null) {
				activity.news = news.ReturnObject;
				if (activity.news != null) {
					// The two share calls differ only in the link. Type 4 puts share_media before
					// ShareLink, and other types use team_info_share_target_url.
					if (activity.type == 4) {
						// Without a comment bar the share setup is skipped, but the article is
						// still bound and comments still load. IsFavorite and IsSupport are
						// integers, and any non-zero value counts as true.
						if (activity.commentBar != null) {

							activity.commentBar
									.share(activity.type,
											activity.news.Id,
											-1,
											-1,
											activity.activity,
											activity.news.IsFavorite != 0,
											activity.activity
													.getResources()
													.getString(
															R.string.share_media)
													+ activity.news.ShareLink,
											null,
											activity.news.HomeImagePath,
											null,
											activity.handler,
											activity.news.IsSupport != 0,
											-1, "", "");
						}
					} else {

						if (activity.commentBar != null) {
							activity.commentBar
									.share(activity.type,
											activity.news.Id,
											-1,
											-1,
											activity.activity,
											activity.news.IsFavorite != 0,
											activity.activity
													.getResources()
													.getString(
															R.string.team_info_share_target_url)
													+ activity.news.ShareLink,
											null,
											activity.news.HomeImagePath, null,
											activity.handler,
											activity.news.IsSupport != 0, -1,
											"", "");
						}
					}

					activity.bindNews();
					activity.articleId = activity.news.Id;
					activity.loadFirstCommentPage(10);
				}
			}
		}

	}

	@Override
	public void onResponse(News response) {
		handleNews(response);
	}
}
