/*
 * Sets the ranking scope in RankingListActivity2 from the partition switch. Checked sets scope 0
 * with the all-partition label, unchecked sets scope 2 with the world-only label, and either way
 * the list is requested again with the new scope.
 */
package com.quararex.dungeonstriker.game;

import android.widget.CompoundButton;

import com.quararex.dungeonstriker.R;

class RankingPartitionCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RankingListActivity2 owner;

	RankingPartitionCheckListener(RankingListActivity2 rankingListActivity2) {
		this.owner = rankingListActivity2;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.switcherDesc.setText(owner.activity.getResources()
					.getString(R.string.all_partition_label));
			owner.scope = 0;
		} else {
			owner.switcherDesc.setText(owner.activity.getResources()
					.getString(R.string.only_world_label));
			owner.scope = 2;
		}
		owner.requestList();

	}

}
