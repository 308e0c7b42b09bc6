/*
 * Handles the settings fragment's login reply. It closes the loading dialog, then stores
 * login_stat 0 and toasts on a null User, or records the user otherwise.
 */
package com.quararex.dungeonstriker.setting;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

class SettingFragmentLoginListener implements Response.Listener<User> {
	final SettingFragment fragment;
	
	SettingFragmentLoginListener(SettingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(User response) {
		handleLogin(response);
	}

	public void handleLogin(User user) {
		fragment.loadingDialog.dismiss();
		if (user == null) {
			fragment.prefs.saveInt("login_stat", 0);
			ToastUtils.showToast(fragment.activity, fragment.prefs.getString("toast_message"));
		} else {
			// The callback runs before the new user id and login_stat 1 are saved, so it cannot
			// read them from preferences yet.
			if (fragment.callback != null) {
				fragment.callback.onChanged();
			}
			fragment.prefs.saveInt("login_user_id", user.ReturnObject.UserId);
			fragment.prefs.saveInt("login_stat", 1);
		}
	}

}
