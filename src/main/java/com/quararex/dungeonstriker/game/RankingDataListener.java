/*
 * Receives a global ranking for RankingListActivity and shows it. On success with a list, it
 * stores the list in rankingList, sets the footer note only when mapSortType of the selected
 * category is 1, and passes the list to showRankings; an empty or missing list gets the empty
 * label. A null reply or one with IsSuccess false only shows a toast and leaves the shown ranking
 * unchanged.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.GlobalRankingModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class RankingDataListener implements Response.Listener<GlobalRankingModel> {

	final RankingListActivity owner;

	RankingDataListener(RankingListActivity rankingListActivity) {
		this.owner = rankingListActivity;
	}

	@Override
	public void onResponse(GlobalRankingModel response) {
		this.handleResponse(response);
	}

	public void handleResponse(GlobalRankingModel response) {

		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		if (response == null) {
			ToastUtils.showToast(owner.activity,
                    owner.dataManager.getString("toast_message"));
		} else {
			if (response.IsSuccess) {
				if (response.ReturnObject != null) {
					owner.rankingList = response.ReturnObject;
					// Other sort types clear the footer, so a note from a type-1 ranking does not
					// stay on screen.
					if (owner.mapSortType(
							owner.selectedIndex) == 1)
						owner.footerTv.setText(owner.activity
								.getResources().getString(
										R.string.ranking_note_label));
					else
						owner.footerTv.setText("");
					owner.showRankings(owner.rankingList);
					if (owner.rankingList.size() == 0)
						owner.emptyTv.setText(owner.activity
								.getResources()
								.getString(R.string.global_list_empty_label));
				} else {
					owner.emptyTv
							.setText(owner.activity.getResources()
									.getString(
											R.string.global_list_empty_label));
				}
			} else {
				ToastUtils.showToast(owner.activity, response.Message);
			}
		}

	}

}
