package com.quararex.dungeonstriker.main;

import static com.quararex.backend.AppDriver.root;
import static com.quararex.backend.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quararex.backend.AppDriver;
import com.quararex.backend.ChatRoutes;
import com.quararex.dungeonstriker.BackendCase;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The start, run from the manifest's launcher against the backend replacement, and the chat test
 * screen.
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

	@Test
	public void tabBadgesCountTheGuestsMessagesAndRequests_andADeletedMessageDropsOut() throws Exception {
		// the guest the launcher makes (the next user id) has a news message and Borin's request
		int guest = server.store.nextId("users", "UserId");
		JsonObject message = new JsonObject();
		message.addProperty("Id", 10);
		message.addProperty("ModuleId", 1001);
		message.addProperty("ToUserId", guest);
		server.store.array("messageBox").add(message);
		JsonObject request = new JsonObject();
		request.addProperty("Inviter", 1002);
		request.addProperty("Invitee", guest);
		server.store.array("friendRequests").add(request);
		assertTrue(driver.launchPastGuide(TIMEOUT_MS));
		assertTrue(driver.runUntil(a -> a instanceof MainTabActivity
				&& ((MainTabActivity) a).point1.getVisibility() == View.VISIBLE, TIMEOUT_MS));
		MainTabActivity tabs = (MainTabActivity) driver.current;
		assertEquals(View.VISIBLE, tabs.point2.getVisibility());
		assertEquals(View.GONE, tabs.point3.getVisibility());

		((View) tabs.findViewById(R.id.news_view_vp).getParent()).findViewById(R.id.hint).performClick();
		MessageBoxActivity box = driver.openNext(MessageBoxActivity.class);
		driver.waitFor("the message", () -> box.messages.size() == 1);
		box.rightButton.performClick();
		driver.waitFor("the message deleted", () -> box.messages.isEmpty());
		// the tabs ask for the counts again, as their timer does
		tabs.loadUnreadCounts();
		driver.waitFor("no news count", () -> tabs.point1.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, tabs.point2.getVisibility());
	}

	@Test
	public void chatTestScreenJoinsItsRoomListensSendsReadsAndStops() throws Exception {
		long pollWaitMs = ChatRoutes.pollWaitMs;
		// a listen with nothing new answers soon
		ChatRoutes.pollWaitMs = 300;
		try {
			// a user who is not in the room (the room holds user 14) joins it
			signIn(driver, 1001);
			TestActivity screen = driver.start(TestActivity.class);
			screen.findViewById(R.id.get_rooms_btn).performClick();
			driver.waitFor("the room", () -> "fc09ac69-2544-4869-97a1-df35dcda8827".equals(screen.roomId));
			screen.findViewById(R.id.start_connect_btn).performClick();
			driver.waitFor("a listen answer", () -> text(screen, R.id.message_history_tv).contains("\"IsSuccess\":true"));

			((EditText) screen.findViewById(R.id.message_et)).setText("Hello room");
			screen.findViewById(R.id.send_message_btn).performClick();
			driver.waitFor("the send", () -> server.requests().toString().contains("method=SendMessage"));
			screen.findViewById(R.id.get_latest_message_btn).performClick();
			driver.waitFor("the message read back", () -> text(screen, R.id.message_history_tv).contains("Hello room"));

			screen.findViewById(R.id.stop_connect_btn).performClick();
			driver.waitFor("the stop", () -> screen.stopRequested);
			assertNull(ShadowToast.getTextOfLatestToast());
		} finally {
			ChatRoutes.pollWaitMs = pollWaitMs;
		}
	}
}
