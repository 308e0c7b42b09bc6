package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.EditText;

/**
 * Tapping the search text after a search selects the old keyword, so typing replaces it.
 */
class NewsSearchClickListener implements View.OnClickListener {

	final NewsSearchActivity owner;

	NewsSearchClickListener(NewsSearchActivity newsSearchActivity) {
		this.owner = newsSearchActivity;
	}

	@Override
	public void onClick(View v) {
		if (owner.keyword != null && v instanceof EditText) {
			((EditText) v).selectAll();
		}
	}
}
