/*
 * Success handler for the token login request. It passes the parsed User to handleChatLogin, which
 * closes LoginHelper's shared loading dialog. A null result then becomes onFailure and a non-null
 * one becomes onSuccess on the stored callback.
 */
package com.quararex.dungeonstriker.setting;

import android.app.Activity;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ChatLoginResponseListener implements Response.Listener<User> {
	private final Activity activity;
	
	ChatLoginResponseListener(Activity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onResponse(User response) {
		handleChatLogin(response);
	}

	public void handleChatLogin(User user) {
		if (LoginHelper.loadingDialog != null && !activity.isFinishing()) {
			LoginHelper.loadingDialog.dismiss();
		}
		// A null User counts as a failed login, the same outcome the error listener reports.
		if (user == null) {
			ToastUtils.log(LoginHelper.TAG, "Chat Login 失败");
			if (LoginHelper.callback != null) {
				LoginHelper.callback.onFailure();
			}
		} else {
			ToastUtils.log(LoginHelper.TAG, "Chat Login 成功:" + user.ReturnObject.UserId + " , " + user.ReturnObject.NickName);
			if (LoginHelper.callback != null) {
				LoginHelper.callback.onSuccess(user);
			}
		}
	}
}
