/*
 * Opens the detail screen for a tapped collection entry. The row id picks the entry from the
 * activity's comments list, and the entry's Type chooses which screen opens.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.community.ArticleActivity;
import com.quararex.dungeonstriker.game.NewsActivity3;
import com.quararex.dungeonstriker.personalcenter.model.BaseComment;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalCollectionActivity activity;

	CollectionItemClickListener(PersonalCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseComment comment = (BaseComment) activity.comments.get((int) id);
		// Type 1 opens ArticleActivity keyed by the entry's Id. Every other Type, including any
		// new value, opens NewsActivity3 with the Type itself and the NewsId.
		switch (comment.Type) {
		case 1:
			new BuilderIntent(activity.activity, ArticleActivity.class).putExtra("article_id", comment.Id).start();
			break;
		default:
			new BuilderIntent(activity.activity, NewsActivity3.class).putExtra("type", comment.Type).putExtra("news_id", comment.NewsId).start();
			 break;
		}
	}
}
