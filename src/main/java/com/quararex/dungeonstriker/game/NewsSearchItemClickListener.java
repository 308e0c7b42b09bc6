/*
 * Opens a tapped search result from NewsSearchActivity. An item with a non-empty OutLink opens in
 * the browser; any other item opens NewsActivity3 with its NewsId and its own Type.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.game.model.BaseNews;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.WebViewHelper;

class NewsSearchItemClickListener implements AdapterView.OnItemClickListener {

	final NewsSearchActivity owner;

	NewsSearchItemClickListener(NewsSearchActivity newsSearchActivity) {
		this.owner = newsSearchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (owner.newsList == null || owner.newsList.size() <= 0)
			return;
		// The row id, not the position, indexes newsList, so the adapter's item ids must equal
		// list indexes.
		BaseNews bn = owner.newsList.get((int) id);
		if (bn != null) {
			if (bn.OutLink != null && !"".equals(bn.OutLink))
				WebViewHelper.openBrowser(owner.activity, bn.OutLink);
			else
				new BuilderIntent(owner.activity, NewsActivity3.class).putExtra(
						"news_id", bn.NewsId).putExtra(
						"type", bn.Type).start();
		}
	}

}
