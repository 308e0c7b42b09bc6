/*
 * Volley error handler for the token login request. It logs the error message and closes
 * LoginHelper's shared loading dialog while the activity is not finishing. It then reports failure
 * through the stored callback.
 */
package com.quararex.dungeonstriker.setting;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ChatLoginErrorListener implements Response.ErrorListener {
	private final Activity activity;
	
	ChatLoginErrorListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtils.log(LoginHelper.TAG, error.getMessage());
		if (LoginHelper.loadingDialog != null && !activity.isFinishing()) {
			LoginHelper.loadingDialog.dismiss();
		}
		if (LoginHelper.callback != null) {
			LoginHelper.callback.onFailure();
		}
	}
}
