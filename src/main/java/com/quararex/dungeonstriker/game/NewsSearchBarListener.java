/*
 * Starts a new search from NewsSearchActivity's search bar: it stores the keyword, empties the
 * shown results at once and loads page 1 for it. onSearchStart does nothing.
 */
package com.quararex.dungeonstriker.game;

import com.quararex.dungeonstriker.widgets.SearchBarView;

class NewsSearchBarListener implements SearchBarView.SearchListener {

	final NewsSearchActivity owner;

	NewsSearchBarListener(NewsSearchActivity newsSearchActivity) {
		this.owner = newsSearchActivity;
	}

	@Override
	public void onSearchStart() {
	}

	@Override
	public void onSearch(String text) {
		owner.keyword = text;
		owner.newsList.clear();
		owner.adapter.notifyDataSetChanged();
		owner.loadPage(1, true);
	}

}
