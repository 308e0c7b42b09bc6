package com.quararex.woa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.quararex.backend.BackendServer;
import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.PwdLoginCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the sign-in SDK's own parts, which nothing in the app calls, against the backend
 * replacement: fetching the SDK's config (the primary host is down, the backup answers), the
 * SMS-intercept check, and changing the password of a signed-in account. Not named *Test, so a
 * plain `mvn test` skips it (the tasks take String parameters, hence execute with a String[]); run it with
 * {@code mvn -B test -Dtest=WoaRun -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class WoaRun {

	@Test
	public void run() throws Exception {
		BackendServer server = new BackendServer().start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			// the SDK's hosts setting: a primary host that is down, then this machine's backend
			ServerConfig.hosts = new String[] { "http://127.0.0.1:9", server.url() };

			boolean fetched = ObtainConfigService.obtain(app);
			System.out.println("config fetched: " + fetched + ", primary host now " + ServerConfig.hosts[0]
					+ ", key version " + PubKeyUtils.getKeyVersion() + ", devices listed "
					+ SmsInterceptDeviceStore.getAll(app).size() + ", apps listed "
					+ SmsInterceptAppStore.getAll(app).size());
			assertTrue(fetched);

			Object[] check = new Object[1];
			new SmsInterceptChecker((code, text, matched, apps, message) -> check[0] = "code " + code
					+ ", this phone listed: " + matched + ", listed apps installed: " + apps, app).execute((Object[]) new String[0]);
			waitFor(() -> check[0] != null);
			System.out.println("SMS-intercept check: " + check[0]);

			// a signed-in account (the sign-in stand-in) on a phone with a SIM
			shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			String[] session = new String[1];
			OpenAPI.pwdLogin(new PwdLoginCallBack() {
				@Override
				public void callBack(int code, String message, String sessionId) {
					session[0] = sessionId;
				}

				@Override
				public void verifyCodeCallBack(int code, String message, String guid, String url) {
				}

				@Override
				public void eKeyCallBack(int code, String message, String guid, String positions) {
				}

				@Override
				public void eCardCallBack(int code, String message, String guid, String[] cells) {
				}
			}, "aria", "secret1", true, false, activity, null);
			waitFor(() -> session[0] != null);

			Object[] changed = new Object[2];
			new ChangePwdTask((code, message) -> {
				changed[0] = code;
				changed[1] = message;
			}, session[0], "newSecret2", app, null).execute((Object[]) new String[0]);
			waitFor(() -> changed[0] != null);
			System.out.println("change password: code " + changed[0] + ", " + changed[1] + "; the server now holds "
					+ server.store.object("signInPasswords"));
			assertEquals(0, changed[0]);

			Object[] refused = new Object[1];
			new ChangePwdTask((code, message) -> refused[0] = code + " " + message, session[0], "short", app, null).execute((Object[]) new String[0]);
			waitFor(() -> refused[0] != null);
			System.out.println("change password to \"short\": " + refused[0]);
		} finally {
			server.stop();
		}
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no answer");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(15);
		}
	}
}
