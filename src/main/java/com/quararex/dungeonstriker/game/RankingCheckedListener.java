/*
 * When a child category radio button in RankingListActivity is checked, looks up the category name
 * stored under the checked id, turns it into an ability code with findAbilityCode and requests
 * that ranking.
 */
package com.quararex.dungeonstriker.game;

import android.widget.RadioGroup;

class RankingCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final RankingListActivity owner;

	RankingCheckedListener(RankingListActivity rankingListActivity) {
		this.owner = rankingListActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String category = owner.categoryNames.get(checkedId);
		String requestId = owner.findAbilityCode(category);
		owner.requestRanking(requestId);
	}

}
