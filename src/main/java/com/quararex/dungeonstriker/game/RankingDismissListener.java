/*
 * Dismiss handler for a popup in RankingListActivity; onDismiss is empty, so dismissing changes
 * nothing.
 */
package com.quararex.dungeonstriker.game;

import android.widget.PopupWindow;

class RankingDismissListener implements PopupWindow.OnDismissListener {

	final RankingListActivity owner;
	
	RankingDismissListener(RankingListActivity rankingListActivity) {
		this.owner = rankingListActivity;
	}

	@Override
	public void onDismiss() {

	}

}
