/*
 * Opens the profile screen of an article's author when its avatar area is tapped, passing the
 * author's id as user_id. The analytics event is logged only when that id differs from the
 * adapter's listType.
 */
package com.quararex.dungeonstriker.community.adapter;

import android.view.View;

import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.umeng.analytics.MobclickAgent;

class AvatarClickListener implements View.OnClickListener {
	final ArticleListAdapter adapter;
	private final Articles.BaseArticle article;

	AvatarClickListener(ArticleListAdapter articleListAdapter,
			Articles.BaseArticle baseArticle) {
		adapter = articleListAdapter;
		article = baseArticle;
	}

	@Override
	public void onClick(View v) {
		if (article.UserId != adapter.listType) {
			MobclickAgent.onEvent(adapter.context, "m2_status_avatar");
		}
		new BuilderIntent(adapter.context, PersonalStatusActivity.class).putExtra(
				"user_id", article.UserId).start();
	}
}
