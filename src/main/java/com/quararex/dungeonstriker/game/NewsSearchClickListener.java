package com.quararex.dungeonstriker.game;

import android.view.View;

/**
 * Click listener for NewsSearchActivity. Clicks have no effect here.
 */
class NewsSearchClickListener implements View.OnClickListener {

	final NewsSearchActivity owner;

	NewsSearchClickListener(NewsSearchActivity newsSearchActivity) {
		this.owner = newsSearchActivity;
	}

	@Override
	public void onClick(View v) {
	}
}
