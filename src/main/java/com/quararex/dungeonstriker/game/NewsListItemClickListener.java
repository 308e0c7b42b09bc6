package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.WebViewHelper;

class NewsListItemClickListener implements AdapterView.OnItemClickListener {

	final NewsPageListFragment owner;

	NewsListItemClickListener(NewsPageListFragment newsPageListFragment) {
		this.owner = newsPageListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, is used as the index into newsList, so adapter item ids
		// must match list indexes. The banner header (id -1) and the placeholder row of an empty
		// list have no item.
		if (id < 0 || id >= owner.newsList.size())
			return;
		BaseNews bn = owner.newsList.get((int) id);
		if (bn != null) {
			// A non-empty OutLink opens in the browser. Otherwise the article opens in
			// NewsActivity3 with the fragment's own type.
			if (bn.OutLink != null && !"".equals(bn.OutLink))
				WebViewHelper.openBrowser(owner.activity, bn.OutLink);
			else
				new BuilderIntent(owner.activity, NewsActivity3.class).putExtra(
						"news_id", bn.NewsId).putExtra(
						"type", owner.type).start();
		}
	}

}
