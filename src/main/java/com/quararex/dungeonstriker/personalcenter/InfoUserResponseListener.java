/*
 * Applies the user-profile reply for PersonalInfoActivity. Any loading dialog is dismissed first.
 * A successful reply stores ReturnObject as the activity's user and calls fillUserInfo; a null
 * reply shows the stored fallback toast; a failed reply shows the server's Message.
 */
package com.quararex.dungeonstriker.personalcenter;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

class InfoUserResponseListener implements Response.Listener {

	final PersonalInfoActivity activity;

	InfoUserResponseListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object user) {
		handleUserResult((User) user);
	}

	public void handleUserResult(User user) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (user == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
		} else if (user.IsSuccess) {
			activity.user = user.ReturnObject;
			activity.fillUserInfo();
		} else {
			ToastUtils.showToast(activity.activity, user.Message);
		}
	}
}
