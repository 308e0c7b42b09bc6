/*
 * Receives the result of OpenAPI's auto login. When StringUtils accepts the level and token, it
 * starts the token login through LoginHelper. Otherwise it closes the shared loading dialog and
 * reports failure through the stored callback.
 */
package com.quararex.dungeonstriker.setting;

import android.app.Activity;

import com.quararex.dungeonstriker.utils.StringUtils;
import com.quararex.woa.android.callback.AutoLoginCallBack;

class LoginAutoLoginCallback implements AutoLoginCallBack {
	
	private final Activity activity;

	LoginAutoLoginCallback(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void callBack(int level, String message, String token) {
		if (StringUtils.isLoginSuccess(level, token)) {
			LoginHelper.loginWithToken(activity, token);
		} else {
			if (LoginHelper.loadingDialog != null && !activity.isFinishing()) {
				LoginHelper.loadingDialog.dismiss();
			}
			if (LoginHelper.callback != null) {
				LoginHelper.callback.onFailure();
			} 
		}
	}

}
