/*
 * Receives the ranking categories for RankingListActivity2, sorts them by their own compareTo into
 * the activity's categories field, then has the activity collect their names and apply the current
 * selection. Sorting comes first, so the names and categoryIndex refer to the sorted order. A null
 * reply or one with IsSuccess false only shows a toast and leaves the categories unchanged.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.RankingCategoryModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Collections;

class RankingCategoryListener implements Response.Listener<RankingCategoryModel> {

	final RankingListActivity2 owner;

	RankingCategoryListener(RankingListActivity2 rankingListActivity2) {
		this.owner = rankingListActivity2;
	}

	@Override
	public void onResponse(RankingCategoryModel response) {
		this.handleResponse(response);
		
	}
	
	public void handleResponse(RankingCategoryModel response) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		if (response == null) {
			ToastUtils.showToast(owner.activity, owner.prefs.getString("toast_message"));
		} else {
			if (response.IsSuccess) {
				owner.categories = response.ReturnObject;
				Collections.sort(owner.categories);
				owner.collectCategoryNames();
				owner.onCategorySelected();
			} else {
				ToastUtils.showToast(owner.activity, response.Message);
			}
		}
	}

}
