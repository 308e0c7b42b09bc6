/*
 * Applies a guild detail reply. It closes the loading dialog when one exists, then stores the
 * returned detail and fills the screen's views.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.GuildDetailModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class GuildDetailResponseListener implements Response.Listener<GuildDetailModel>{
	final GuildDetailActivity guildDetailActivity;
	GuildDetailResponseListener(GuildDetailActivity guildDetailActivity) {
		this.guildDetailActivity = guildDetailActivity;
	}

	@Override
	public void onResponse(GuildDetailModel response) {
		handleDetailResponse(response);
	}

	public void handleDetailResponse(GuildDetailModel response) {
		if (null != guildDetailActivity.loadingDialog) {
			guildDetailActivity.loadingDialog.dismiss();
		}
		
		if (null == response) {
			// A null reply shows the fallback toast text stored under "toast_message".
			ToastUtils.showToast(guildDetailActivity.activity, guildDetailActivity.prefs.getString("toast_message"));
		} else {
			// An unsuccessful reply shows nothing and leaves the previous detail in place.
			if (true == response.IsSuccess) {
				guildDetailActivity.guildDetail = response.ReturnObject;
				guildDetailActivity.fillViews();
			}
		}
	}
	
}
