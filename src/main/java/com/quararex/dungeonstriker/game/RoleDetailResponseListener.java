/*
 * Handles the reply to RoleDetailActivity's friend request. A null reply shows the stored
 * "toast_message" text. Any other reply shows its own Message, and on success the right button
 * first switches to the friend_status_2 text and is disabled, so it cannot be tapped again.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class RoleDetailResponseListener implements Response.Listener<ReturnModel> {

	final RoleDetailActivity owner;
	
	RoleDetailResponseListener(RoleDetailActivity roleDetailActivity) {
		this.owner = roleDetailActivity;
	}

	@Override
	public void onResponse(ReturnModel response) {
		this.handleResponse(response);
	}
	
	public void handleResponse(ReturnModel response) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		if (response == null) {
			ToastUtils.showToast(owner.activity, owner.prefs.getString("toast_message"));
		} else {
			if (response.IsSuccess) {
				owner.rightButton
						.setText(owner.activity.getResources().getString(
								R.string.friend_status_2));
				owner.rightButton.setEnabled(false);
			}
			ToastUtils.showToast(owner.activity, response.Message);
		}
	}

}
