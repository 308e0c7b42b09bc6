/*
 * Applies a category chosen from RankingListActivity's popup list, then closes the popup. The
 * position becomes selectedIndex, the category label is shown, and mapSortType of that index
 * decides the rest. Type 1 shows the child radio group with ability and role-name headers and
 * rebuilds the child categories. Type 4 hides the group, shows guild headers and requests the
 * ranking with no ability code. Type 5 hides the group and requests it the same way under online
 * and role-name headers.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.quararex.dungeonstriker.R;

class RankingPopupItemListener implements AdapterView.OnItemClickListener {

	final RankingListActivity owner;
	private final PopupWindow popup;

	RankingPopupItemListener(RankingListActivity rankingListActivity,
			PopupWindow popup) {
		super();
		this.owner = rankingListActivity;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedIndex = position;
		if (owner.selectedIndex > -1) {
			owner.categoryTv.setText(owner.categories[owner.selectedIndex]);
			switch (owner.mapSortType(
					owner.selectedIndex)) {
			case 1:
				owner.childCategoryRg.setVisibility(View.VISIBLE);
				owner.scoreHeaderTv.setText(owner.activity
						.getResources().getString(
								R.string.ranking_score_ability_label));
				owner.roleNameHeaderTv.setText(owner.activity
						.getResources().getString(
								R.string.ranking_role_name_label));
				owner.refreshChildCategories();
				break;
			case 4:
				owner.childCategoryRg.setVisibility(View.GONE);
				owner.scoreHeaderTv.setText(owner.activity
						.getResources().getString(
								R.string.ranking_score_guild_label));
				owner.roleNameHeaderTv.setText(owner.activity
						.getResources().getString(
								R.string.ranking_guild_name_label));
				owner.requestRanking(null);
				break;
			case 5:
				owner.childCategoryRg.setVisibility(View.GONE);
				owner.scoreHeaderTv.setText(owner.activity
						.getResources().getString(
								R.string.ranking_score_online_label));
				owner.roleNameHeaderTv.setText(owner.activity
						.getResources().getString(
								R.string.ranking_role_name_label));
				owner.requestRanking(null);
				break;
			// Any other type only updates the label; no ranking is requested.
			default:
				break;
			}
		}
		popup.dismiss();
	}

}
