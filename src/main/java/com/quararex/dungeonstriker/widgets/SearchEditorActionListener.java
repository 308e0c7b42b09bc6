/*
 * Handles the keyboard's editor action on a SearchBarView. It stores the trimmed text as query,
 * hides the keyboard and calls onSearch directly, with no onSearchStart and no length check. A
 * listener must be set on the bar first.
 */
package com.quararex.dungeonstriker.widgets;

import android.view.KeyEvent;
import android.widget.TextView;

import com.quararex.dungeonstriker.utils.KeyboardUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchBarView searchBar;

	SearchEditorActionListener(SearchBarView searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		searchBar.query = searchBar.searchText.getText().toString().trim();
		KeyboardUtils.hideKeyboard(searchBar.getContext(), searchBar.searchText);
		searchBar.searchListener.onSearch(searchBar.query);
		// Returning false leaves the action unconsumed, so the platform's default handling still
		// runs.
		return false;
	}
}
