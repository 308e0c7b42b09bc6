/*
 * Handles a category picked from RankingListActivity2's popup: stores its position as
 * categoryIndex, lets onCategorySelected apply it, then dismisses the popup. The popup is closed
 * even when no valid position arrives.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class RankingPopupSelectListener implements AdapterView.OnItemClickListener {

	final RankingListActivity2 owner;
	private final PopupWindow popup;

	
	RankingPopupSelectListener(RankingListActivity2 rankingListActivity2,
			PopupWindow popup) {
		super();
		this.owner = rankingListActivity2;
		this.popup = popup;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.categoryIndex = position;
		if (owner.categoryIndex > -1) {
			owner.onCategorySelected();
		}
		popup.dismiss();
	}

}
