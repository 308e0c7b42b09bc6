/*
 * Handles the login reply for the settings activity. A null User records login_stat 0 and toasts
 * the stored message. A real User is saved to preferences and announced by broadcast, and the
 * activity is replaced by the main tab screen.
 */
package com.quararex.dungeonstriker.setting;

import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

class SettingActivityLoginListener implements Response.Listener<User> {
	final SettingActivity activity;
	
	SettingActivityLoginListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(User response) {
		handleLogin(response);
	}

	public void handleLogin(User user) {
		activity.loadingDialog.dismiss();
		if (user == null) {
			activity.prefs.saveInt("login_stat", 0);
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
		} else {
			// The cached profile text is emptied before the new user id and login_stat 1 are
			// stored.
			activity.prefs.saveString("user_info2", "");
			activity.prefs.saveInt("login_user_id", user.ReturnObject.UserId);
			activity.prefs.saveInt("login_stat", 1);
			Intent intent = new Intent(activity.activity, MainTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.activity.sendBroadcast(new Intent("com.dna.dnaapp.ACTION_LOGIN_STATUS_CHANGED"));
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
