package com.quararex.dungeonstriker.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows SearchBarView's clear button only while the search box holds text.
 */
class SearchTextWatcher implements TextWatcher {

	final SearchBarView searchBarView;

	SearchTextWatcher(SearchBarView searchBarView) {
		this.searchBarView = searchBarView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		searchBarView.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
