package com.quararex.dungeonstriker.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.android.pushservice.PushManager;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ChannelUtils;
import com.quararex.dungeonstriker.utils.ListUtils;
import com.quararex.dungeonstriker.utils.StringUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.woa.android.callback.AutoLoginCallBack;

/**
 * The launcher, and the screen push taps open. It signs in the way pref login_stat says (0 or 1:
 * as a guest; 2: the sign-in SDK's auto-login, then the session login and the chat login), then
 * opens the guide on the first run and the main tabs after. A refused login keeps the splash
 * and shows the server's message.
 */
public class SplashActivity extends BaseActivity implements AutoLoginCallBack {

	public static final String TAG = SplashActivity.class.getSimpleName();

	/** Mirrors pref login_stat: 0 none, 1 guest, 2 account. */
	int loginStatus;

	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		actionBar.hide();
		loginStatus = prefs.getInt("login_stat");
		// Push binds at every start while it is on (2 is off), with the key and tags the settings
		// switch uses.
		if (prefs.getInt("push_on") != 2) {
			PushManager.startWork(getApplicationContext(), 0, ListUtils.getMetaData(this, "api_key"));
			PushManager.setTags(getApplicationContext(), ListUtils.splitToList(ChannelUtils.getChannel() + ","
					+ ChannelUtils.getVersionName(this)));
		}
		handler = new SplashHandler(this);
		handler.sendEmptyMessage(1);
	}

	/**
	 * The anonymous login, answered into SplashAutoLoginListener.
	 */
	void guestLogin() {
		String url = RequestUrls.buildAnonymousUrl("/Login.aspx", activity,
				System.currentTimeMillis() / 1000L);
		ApiClient.getTyped(activity, url, null, new SplashAutoLoginListener(this),
				User.class, loadingDialog);
	}

	/**
	 * The sign-in SDK's auto-login answer. A session goes on to the session login; a failure
	 * clears login_stat, shows the SDK's message and enters as a guest.
	 */
	@Override
	public void callBack(int code, String message, String sessionId) {
		ToastUtils.log(TAG, "auto login code: " + code);
		if (StringUtils.isLoginSuccess(code, sessionId)) {
			String url = RequestUrls.buildSessionUrl("/Login.aspx", activity, sessionId,
					System.currentTimeMillis() / 1000L);
			ApiClient.getTyped(activity, url, null, new SplashLoginListener(this),
					User.class, loadingDialog);
		} else {
			prefs.saveInt("login_stat", 0);
			ToastUtils.showToast(activity, message);
			loginStatus = 0;
			guestLogin();
		}
	}

	/**
	 * The guide on the first run (it sets has_show_guide), the main tabs after.
	 */
	void gotoMain() {
		Class<?> next = prefs.getBoolean("has_show_guide") ? MainTabActivity.class
				: GuideActivity.class;
		startActivity(new Intent(activity, next));
		finish();
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			handler.removeMessages(1);
		}
		super.onDestroy();
	}
}
