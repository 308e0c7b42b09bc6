/*
 * Receives one ranking table for RankingListActivity2 and copies its label, rows, footer message
 * and IsDetail flag into the activity before updateHeaders and showList(false) redraw it. IsDetail
 * becomes worldOnly, which RankingItemClickListener checks before opening a detail screen.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.model.RankingModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class RankingTableListener implements Response.Listener<RankingModel> {

	final RankingListActivity2 owner;
	
	RankingTableListener(RankingListActivity2 rankingListActivity2) {
		this.owner = rankingListActivity2;
	}

	@Override
	public void onResponse(RankingModel response) {
		this.handleResponse(response);
	}
	
	public void handleResponse(RankingModel response) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		if (response == null) {
			ToastUtils.showToast(owner.activity, owner.prefs.getString("toast_message"));
			owner.emptyTv.setText(owner.activity.getResources().getString(
					R.string.global_list_empty_label));
		} else {
			if (response.IsSuccess) {
				owner.header = response.ReturnObject.table_label;
				// A null row list keeps the previous entries, so the old rows are shown under the
				// new header.
				if (response.ReturnObject.table_list != null) {
					owner.entries = response.ReturnObject.table_list;
				}
				owner.footerText = response.ReturnObject.Message;
				owner.worldOnly = response.ReturnObject.IsDetail;
				owner.updateHeaders();
				owner.showList(false);
			} else {
				ToastUtils.showToast(owner.activity, response.Message);
				owner.emptyTv.setText(owner.activity.getResources().getString(
						R.string.global_list_empty_label));
			}
		}
	}

}
