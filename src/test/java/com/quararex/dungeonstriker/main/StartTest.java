package com.quararex.dungeonstriker.main;

import static com.quararex.backend.AppDriver.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quararex.backend.AppDriver;
import com.quararex.dungeonstriker.BackendCase;
import com.quararex.dungeonstriker.data.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The start, run from the manifest's launcher against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendCase {

	private static final long TIMEOUT_MS = 20000;

	@Test
	public void launcherEntersAsGuestThroughTheGuideToTheTabsWithTheSeededNews() throws Exception {
		driver.launch();
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "GuideActivity"), TIMEOUT_MS));
		driver.passGuide();
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "MainTabActivity")
				&& !driver.listTitles(root(a)).isEmpty(), TIMEOUT_MS));

		View root = root(driver.current);
		assertEquals(Arrays.asList("News", "Missions", "Community", "Friends", "Tools"),
				driver.texts(root, "tab_"));
		assertEquals(Arrays.asList("Season 3 opens: the Sunken Citadel",
				"Maintenance on Thursday 06:00-08:00", "Guild war finals this weekend"),
				driver.listTitles(root));
		// the signed guest login made this device's guest the signed-in user
		PreferenceHelper prefs = PreferenceHelper.getInstance(driver.app);
		assertEquals(1, prefs.getInt("login_stat"));
		assertEquals(server.store.currentUserId(), prefs.getInt("login_user_id"));
		assertTrue(prefs.getBoolean("has_show_guide"));
	}

	@Test
	public void refusedGuestLoginKeepsTheSplashAndShowsTheServersMessage() throws Exception {
		server.store.object("guestLogin").addProperty("open", false);
		driver.launch();
		assertTrue(driver.runUntil(a -> ShadowToast.getTextOfLatestToast() != null, TIMEOUT_MS));
		driver.runFor(300);

		assertEquals("Guest entry is closed for maintenance, please sign in",
				ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.is(driver.current, "SplashActivity"));
		assertNull(PreferenceHelper.getInstance(driver.app).getString("user_info2"));
		assertEquals(0, PreferenceHelper.getInstance(driver.app).getInt("login_stat"));
	}
}
