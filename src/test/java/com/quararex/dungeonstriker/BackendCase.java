package com.quararex.dungeonstriker;

import com.google.gson.Gson;
import com.quararex.backend.AppDriver;
import com.quararex.backend.BackendServer;
import com.quararex.backend.GameRoutes;
import com.quararex.backend.Request;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.model.User;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.After;
import org.junit.Before;

/**
 * Test support: each test of a subclass runs against a fresh backend replacement with the app
 * pointed at it, and the screens it opened are closed after it; plus the sign-ins the tests set up.
 */
public abstract class BackendCase {

	protected BackendServer server;
	protected AppDriver driver;

	@Before
	public void startBackend() throws Exception {
		server = new BackendServer().start();
		driver = new AppDriver(server);
	}

	@After
	public void stopBackend() {
		if (driver != null) {
			driver.close();
		}
		server.stop();
	}

	/** userId signs in on this phone: the server's session cookie in the app's client, and the user id the app keeps. */
	public static void signIn(AppDriver driver, int userId) {
		BasicClientCookie cookie = new BasicClientCookie(Request.AUTH_COOKIE, GameRoutes.signIn(driver.server, userId));
		cookie.setDomain("127.0.0.1");
		cookie.setPath("/");
		((MyApplication) driver.app).getHttpClient().getCookieStore().addCookie(cookie);
		PreferenceHelper.getInstance(driver.app).saveInt("login_user_id", userId);
	}

	/** The same, with the profile the app keeps of a sign-in. */
	public static void signInWithProfile(AppDriver driver, int userId) {
		signIn(driver, userId);
		User.UserInfo info = new Gson().fromJson(driver.server.store.user(userId), User.UserInfo.class);
		PreferenceHelper.getInstance(driver.app).saveString("user_info2", User.updateUserInfo(info).toString());
	}
}
