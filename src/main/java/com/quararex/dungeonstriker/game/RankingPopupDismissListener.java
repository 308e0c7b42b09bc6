/*
 * Dismiss handler for a popup in RankingListActivity2; onDismiss is empty, so dismissing changes
 * nothing.
 */
package com.quararex.dungeonstriker.game;

import android.widget.PopupWindow;

class RankingPopupDismissListener implements PopupWindow.OnDismissListener {

	final RankingListActivity2 owner;
	
	RankingPopupDismissListener(RankingListActivity2 rankingListActivity2) {
		this.owner = rankingListActivity2;
	}

	@Override
	public void onDismiss() {

	}

}
