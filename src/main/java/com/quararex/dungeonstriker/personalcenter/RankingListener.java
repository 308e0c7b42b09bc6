/*
 * Handles the Volley response carrying a ranking for the role info screen and dismisses any
 * loading dialog first. On success it stores ReturnObject in rankingModel and calls fillRanking. A
 * null response toasts the stored toast message, and a failed one toasts the server message.
 */
package com.quararex.dungeonstriker.personalcenter;

import com.android.volley.Response;
import com.quararex.dungeonstriker.personalcenter.model.PersonRankingModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class RankingListener implements Response.Listener {
	final PersonalInfoRoleActivity activity;

	RankingListener(PersonalInfoRoleActivity personalinforoleactivity) {
		super();
		activity = personalinforoleactivity;
	}

	@Override
	public void onResponse(Object response) {
		onRankingLoaded((PersonRankingModel) response);
	}

	public void onRankingLoaded(PersonRankingModel result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (result == null) {
			ToastUtils.showToast(activity.activity,
					activity.prefs.getString("toast_message"));
		} else {
			if (result.IsSuccess) {
				activity.rankingModel = result.ReturnObject;
				activity.fillRanking();
			} else {
				ToastUtils
						.showToast(activity.activity,
								result.Message);
			}
		}
	}
}
