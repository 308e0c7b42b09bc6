/*
 * When a child category radio button in RankingListActivity2 is checked, stores the checked id as
 * childIndex and reloads the ranking. RankingItemClickListener uses childIndex as a list index, so
 * button ids must match child category positions.
 */
package com.quararex.dungeonstriker.game;

import android.widget.RadioGroup;

class RankingGroupCheckListener implements RadioGroup.OnCheckedChangeListener {

	final RankingListActivity2 owner;

	RankingGroupCheckListener(RankingListActivity2 rankingListActivity2) {
		this.owner = rankingListActivity2;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		owner.childIndex = checkedId;
		owner.requestList();
	}

}
