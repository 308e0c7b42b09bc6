/*
 * Opens the detail screen for a tapped ranking row in RankingListActivity2, but only while
 * worldOnly, set from the last RankingTableListener reply, is true. The row's id and its int1,
 * int2 and int3 are passed on with the type of the current category and of its current child
 * category. Category type 4 opens GuildDetailActivity, and every other type opens
 * RoleDetailActivity.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.game.model.RankingCategoryModel;
import com.quararex.dungeonstriker.utility.BuilderIntent;

import java.util.ArrayList;

class RankingItemClickListener implements AdapterView.OnItemClickListener {

	final RankingListActivity2 owner;

	RankingItemClickListener(RankingListActivity2 rankingListActivity2) {
		this.owner = rankingListActivity2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A negative id, as ListView gives header and footer rows, is ignored; otherwise the row
		// id is used as the index into entries.
		if (id < 0 || !owner.worldOnly)
			return;
		int pos = (int) id;
		if (owner.entries == null || owner.entries.size() <= pos)
			return;
		String roleId = owner.entries.get(pos).id;
		int int1 = owner.entries.get(pos).int1;
		int int2 = owner.entries.get(pos).int2;
		int int3 = owner.entries.get(pos).int3;
		if (roleId != null) {
			if (owner.categories != null
					&& owner.categories.size() > owner.categoryIndex) {
				int type = owner.categories.get(owner.categoryIndex).type;
				// childType stays 0 when the category has no child list or childIndex is past its
				// end.
				int childType = 0;
				ArrayList<RankingCategoryModel.BaseChildRankingCategory> childCategories = owner.categories
						.get(owner.categoryIndex).childCategory;
				if (childCategories != null
						&& childCategories.size() > owner.childIndex) {
					childType = childCategories.get(owner.childIndex).type;
				}
				if (type == 4) {
					new BuilderIntent(owner.activity, GuildDetailActivity.class)
							.putExtra("rankingtype", type)
							.putExtra("rankingchildtype", childType).putExtra("id", roleId)
							.putExtra("int1", int1).putExtra("int2", int2).putExtra("int3", int3)
							.start();

				} else {
					new BuilderIntent(owner.activity, RoleDetailActivity.class)
							.putExtra("rankingtype", type)
							.putExtra("rankingchildtype", childType).putExtra("id", roleId)
							.putExtra("int1", int1).putExtra("int2", int2).putExtra("int3", int3)
							.start();
				}
			}
		}
	}

}
