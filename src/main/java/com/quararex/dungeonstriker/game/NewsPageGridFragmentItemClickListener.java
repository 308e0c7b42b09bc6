/*
 * Opens a tapped grid news item. Items with a non-empty OutLink open in the browser, and the
 * others start NewsActivity3 with the item's NewsId and the fragment's type.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.WebViewHelper;

class NewsPageGridFragmentItemClickListener implements AdapterView.OnItemClickListener {
	final NewsPageGridFragment fragment;
	NewsPageGridFragmentItemClickListener(NewsPageGridFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is looked up by the adapter row id, not by position, so each row id must equal
		// that item's index in newsList.
		BaseNews news = (BaseNews) fragment.newsList.get((int) id);
		if (news.OutLink != null && !"".equals(news.OutLink)) {
			WebViewHelper.openBrowser(fragment.activity, news.OutLink);
		} else {
			new BuilderIntent(fragment.activity, NewsActivity3.class)
					.putExtra("news_id", news.NewsId)
					.putExtra("type", fragment.type).start();
		}
	}

}
