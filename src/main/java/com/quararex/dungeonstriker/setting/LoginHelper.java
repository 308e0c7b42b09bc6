/*
 * Runs a two-step login. autoLogin stores the caller's callback and a loading dialog in static
 * fields and starts OpenAPI auto login. Its callback passes a token to loginWithToken, whose
 * listeners read those same fields to close the dialog and report the result.
 */
package com.quararex.dungeonstriker.setting;

import android.app.Activity;

import com.android.volley.Request.Method;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.quararex.woa.android.OpenAPI;

public class LoginHelper {
	public static String TAG = LoginHelper.class.getSimpleName();
	/**
	 * Shared with the listener classes and overwritten by each autoLogin call, so only the latest
	 * caller is notified.
	 */
	static LoginCallback callback = null;
	static LoadingDialog loadingDialog = null;
	
	public interface LoginCallback {
		public void onSuccess(User user);
		public void onFailure();
	}
	
	/**
	 * 自动登录流程：SNDA自动登录 -> ChatLogin
	 */
	public static void autoLogin(Activity activity, LoginCallback callback) {
		LoginHelper.callback = callback;
		loadingDialog = new LoadingDialog(activity);
		if (loadingDialog != null && !activity.isFinishing()) {
			loadingDialog.show();
		}
		
		OpenAPI.autoLogin(new LoginAutoLoginCallback(activity),
				false, activity, null);
	}
	
	/**
	 * ChatLogin
	 */
	public static void loginWithToken(Activity activity, String token) {
		ApiClient.sendRequest(Method.GET, activity,
				ApiClient.buildChatUrl(RequestUrls.buildSessionUrl("/Login.aspx",
						activity, token, System.currentTimeMillis() / 1000)),
				null, new ChatLoginResponseListener(activity),
				new ChatLoginErrorListener(activity), User.class, null);
	}
}
