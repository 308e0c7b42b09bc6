/*
 * Handles the reply to a friend request sent from PersonalInfoActivity. Any loading dialog is
 * dismissed, a null reply shows the stored fallback toast, and otherwise the server's Message is
 * always toasted.
 */
package com.quararex.dungeonstriker.personalcenter;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class InfoFriendResponseListener implements Response.Listener {

	final PersonalInfoActivity activity;

	InfoFriendResponseListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object returnModel) {
		handleFriendResult((ReturnModel) returnModel);
	}

	public void handleFriendResult(ReturnModel returnModel) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (returnModel == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
		} else {
			// Only a successful reply relabels the right button with friend_status_2 and disables
			// it, so the request cannot be repeated. After a failure the button stays usable.
			if (returnModel.IsSuccess) {
				activity.rightButton.setText(activity.activity.getResources().getString(R.string.friend_status_2));
				activity.rightButton.setEnabled(false);
			}
			ToastUtils.showToast(activity.activity, returnModel.Message);
		}
	}
}
