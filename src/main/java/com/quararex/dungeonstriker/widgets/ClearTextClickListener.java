/*
 * Click handler bound to one SearchBarView; each click replaces that view's search text with an
 * empty string.
 */
package com.quararex.dungeonstriker.widgets;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	final SearchBarView searchBarView;
	
	ClearTextClickListener(SearchBarView searchBarView) {
		this.searchBarView = searchBarView;
	}
	@Override
	public void onClick(View v) {
		searchBarView.searchText.setText("");
	}
}
