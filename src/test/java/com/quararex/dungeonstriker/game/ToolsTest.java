package com.quararex.dungeonstriker.game;

import static com.quararex.backend.AppDriver.idleUntil;
import static com.quararex.backend.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quararex.backend.AppDriver;
import com.quararex.backend.Envelope;
import com.quararex.dungeonstriker.BackendCase;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.game.model.ActiveCodeModel;
import com.quararex.dungeonstriker.game.model.RankingModel;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.CalendarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game tools: the missions calendar and a mission's detail with its rooms, the tools tab,
 * rankings with character and guild details, codes and gifts, and the capture screen, run against
 * the backend replacement and its seed data (stubs/server/seed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends BackendCase {

	private static final long TIMEOUT_MS = 30000;
	/** Seeded users: Aria (world 1, character 501, score 120) and Borin. */
	private static final int ARIA = 1001;
	private static final int BORIN = 1002;

	private String str(int id) {
		return driver.app.getString(id);
	}

	private Activity start(Intent intent) {
		return driver.start(intent);
	}

	private boolean requested(String pathAndParams) {
		for (String r : server.requests()) {
			if (r.toLowerCase().contains(pathAndParams.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/** Presses the positive button of the dialog shown last. */
	private void confirm() throws InterruptedException {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.runFor(50);
	}

	/** From the launcher (through the guide) to the main tabs. */
	private Activity openMainTabs() throws Exception {
		assertTrue(driver.launchPastGuide(TIMEOUT_MS));
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "MainTabActivity"), TIMEOUT_MS));
		return driver.current;
	}

	// ---- missions calendar

	@Test
	public void calendarTabLaysOutTheMonthMarksMissionDaysAndOpensADaysMission() throws Exception {
		Activity tabs = openMainTabs();
		tabs.findViewById(R.id.tab_calendar).performClick();
		driver.runFor(100);
		LocalDate today = LocalDate.now();
		assertEquals(String.format("%02d", today.getMonthValue()), text(tabs, R.id.tv_month));
		assertEquals(String.valueOf(today.getYear()), text(tabs, R.id.tv_year));

		CalendarFragment page = (CalendarFragment) ((FragmentActivity) tabs).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":500");
		assertNotNull(page);
		assertTrue(driver.runUntil(a -> page.missionsByDate != null, TIMEOUT_MS));
		// only the months around today are built and asked for
		assertNull(((FragmentActivity) tabs).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0"));
		assertFalse(requested("begindate=1985-"));

		// the month layout: day 1 sits under its weekday (Sunday first), after the previous
		// month's last days, and the next month starts again at 1
		int first = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
		int days = today.lengthOfMonth();
		assertEquals(first, page.firstDayOfWeek);
		assertEquals(days, page.daysOfMonth);
		assertEquals(1, page.dayNumbers[first]);
		assertEquals(days, page.dayNumbers[first + days - 1]);
		assertEquals(1, page.dayNumbers[first + days]);
		if (first > 0) {
			assertEquals(today.withDayOfMonth(1).minusDays(1).getDayOfMonth(), page.dayNumbers[first - 1]);
		}

		// the seeded missions mark days 5, 12 and 20 of this month
		for (int day = 1; day <= days; day++) {
			View cell = page.calendarAdapter.getView(first + day - 1, null, page.calendarGrid);
			boolean marked = cell.findViewById(R.id.state).getVisibility() == View.VISIBLE;
			assertEquals("day " + day, day == 5 || day == 12 || day == 20, marked);
		}

		// a tap on day 12 lists its missions; a tap on one opens its detail
		page.calendarGrid.performItemClick(null, first + 11, first + 11);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < page.missionAdapter.getCount(); i++) {
			titles.add(page.missionAdapter.getMission(i).Title);
		}
		assertEquals(Arrays.asList("Raid the Frost Keep", "Gather 20 moon herbs"), titles);
		ListView list = page.missionListView;
		int row = list.getHeaderViewsCount() + 1;
		list.performItemClick(null, row, list.getItemIdAtPosition(row));
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "CalendarDetailActivity2")
				&& "Gather 20 moon herbs".equals(text(a, R.id.mission_title)), TIMEOUT_MS));
		assertEquals(304, driver.current.getIntent().getIntExtra("mission_id", -1));
	}

	@Test
	public void missionDetailAcceptsAMissionAndClaimsAFinishedOnesReward() throws Exception {
		signIn(driver, ARIA);
		CalendarDetailActivity2 detail = (CalendarDetailActivity2) start(new BuilderIntent(driver.app,
				CalendarDetailActivity2.class).putExtra("mission_id", 301).putExtra("mission_type", 0));
		assertTrue(driver.runUntil(a -> detail.mission != null, TIMEOUT_MS));
		assertEquals("Defeat the tide warden in the Sunken Citadel.", text(detail, R.id.description));
		assertEquals("Clear the dungeon once on any level", text(detail, R.id.goal));
		assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.mission_reward_list_gv)).getAdapter().getCount());
		assertEquals(str(R.string.accept), detail.acceptButton.getText().toString());

		detail.acceptButton.performClick();
		assertTrue(driver.runUntil(a -> detail.mission.Status == 1, TIMEOUT_MS));
		assertEquals(str(R.string.dealing), detail.acceptButton.getText().toString());
		assertFalse(detail.acceptButton.isEnabled());

		// a finished mission: the button claims the reward, which is then sent
		CalendarDetailActivity2 finished = (CalendarDetailActivity2) start(new BuilderIntent(driver.app,
				CalendarDetailActivity2.class).putExtra("mission_id", 304).putExtra("mission_type", 0));
		assertTrue(driver.runUntil(a -> finished.mission != null, TIMEOUT_MS));
		assertEquals(str(R.string.finished), finished.acceptButton.getText().toString());
		finished.acceptButton.performClick();
		assertTrue(driver.runUntil(a -> finished.mission.Status == 4, TIMEOUT_MS));
		assertEquals(str(R.string.present_sent), finished.acceptButton.getText().toString());
		// claiming again is refused by the server
		finished.fetchReward();
		assertTrue(driver.runUntil(a -> "Finish the mission first".equals(ShadowToast.getTextOfLatestToast()),
				TIMEOUT_MS));
	}

	@Test
	public void olderMissionDetailShowsGoalAndDescriptionAndAccepts() throws Exception {
		signIn(driver, ARIA);
		CalendarDetailActivity detail = (CalendarDetailActivity) start(new BuilderIntent(driver.app,
				CalendarDetailActivity.class).putExtra("mission_id", 301));
		assertTrue(driver.runUntil(a -> detail.mission != null, TIMEOUT_MS));
		assertEquals("Defeat the tide warden in the Sunken Citadel.", detail.descriptionView.getText().toString());
		assertEquals("Clear the dungeon once on any level", detail.goalView.getText().toString());
		assertEquals(2, detail.missionService.getCount());
		detail.acceptButton.performClick();
		assertTrue(driver.runUntil(a -> !detail.acceptButton.isEnabled(), TIMEOUT_MS));
		assertEquals(str(R.string.dealing), detail.acceptButton.getText().toString());
		assertEquals(1, server.store.object("missionStates").getAsJsonObject(ARIA + ":301").get("Status").getAsInt());
	}

	/** The row view the list shows at position (a fresh one, bound by the list's adapter). */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void roomsAreJoinedLeftCreatedWithAKickAndDismissed() throws Exception {
		signIn(driver, ARIA);
		CalendarDetailActivity2 detail = (CalendarDetailActivity2) start(new BuilderIntent(driver.app,
				CalendarDetailActivity2.class).putExtra("mission_id", 303).putExtra("mission_type", 2));
		assertTrue(driver.runUntil(a -> detail.mission != null, TIMEOUT_MS));
		ListView rooms = (ListView) detail.findViewById(R.id.list);
		int firstRoom = rooms.getHeaderViewsCount();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.create_room_btn).getVisibility());
		assertEquals("(1/3)", ((TextView) row(rooms, firstRoom).findViewById(R.id.room_member_limit_tv)).getText().toString());

		// join Borin's room: Aria then waits in it
		row(rooms, firstRoom).findViewById(R.id.mission_add_room_btn).performClick();
		assertTrue(driver.runUntil(a -> detail.mission.IsInRoom == 1, TIMEOUT_MS));
		assertEquals(8, detail.mission.Status);
		assertEquals(str(R.string.waiting), detail.acceptButton.getText().toString());
		assertEquals("(2/3)", ((TextView) row(rooms, firstRoom).findViewById(R.id.room_member_limit_tv)).getText().toString());

		// her room's row opens its members; she leaves the room there
		rooms.performItemClick(null, firstRoom, rooms.getItemIdAtPosition(firstRoom));
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "MissionMemberActivity2")
				&& ((MissionMemberActivity2) a).mission != null, TIMEOUT_MS));
		MissionMemberActivity2 members = (MissionMemberActivity2) driver.current;
		assertEquals(2, members.members.size());
		Button exit = (Button) members.findViewById(R.id.dismiss_room_btn);
		assertEquals(str(R.string.kickout_room), exit.getText().toString());
		exit.performClick();
		confirm();
		assertTrue(driver.runUntil(a -> members.mission.IsInRoom == 0, TIMEOUT_MS));
		assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());

		// she creates her own room; Borin joins it and she kicks him out on the members screen
		detail.findViewById(R.id.mission_refresh_btn).performClick();
		assertTrue(driver.runUntil(a -> detail.mission.IsInRoom == 0 && detail.mission.Rooms.size() == 1, TIMEOUT_MS));
		detail.findViewById(R.id.create_room_btn).performClick();
		assertTrue(driver.runUntil(a -> detail.mission.IsRoomCreater == 1, TIMEOUT_MS));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.dismiss_room_btn).getVisibility());
		assertEquals(2, detail.mission.Rooms.size());
		JsonObject borin = new JsonObject();
		borin.addProperty("UserId", BORIN);
		borin.addProperty("MissionInstanceId", 9500);
		borin.addProperty("IsRoomCreater", 0);
		server.store.find("missionRooms", "RoomId", detail.mission.CurrentRoomId).getAsJsonArray("Members").add(borin);

		int own = firstRoom + 1;
		rooms.performItemClick(null, own, rooms.getItemIdAtPosition(own));
		assertTrue(driver.runUntil(a -> a != members && AppDriver.is(a, "MissionMemberActivity2")
				&& ((MissionMemberActivity2) a).mission != null, TIMEOUT_MS));
		MissionMemberActivity2 mine = (MissionMemberActivity2) driver.current;
		ListView memberList = (ListView) mine.findViewById(R.id.list);
		int borinRow = memberList.getHeaderViewsCount() + 1;
		assertEquals(BORIN, mine.members.get(1).UserId);
		row(memberList, borinRow).findViewById(R.id.mission_add_room_btn).performClick();
		confirm();
		assertTrue(driver.runUntil(a -> mine.members.size() == 1, TIMEOUT_MS));

		// and dismisses the room: the members screen closes
		Button dismiss = (Button) mine.findViewById(R.id.dismiss_room_btn);
		assertEquals(str(R.string.dismiss_room), dismiss.getText().toString());
		dismiss.performClick();
		confirm();
		assertTrue(driver.runUntil(a -> mine.isFinishing(), TIMEOUT_MS));
		assertEquals(1, server.store.array("missionRooms").size());
	}

	// ---- tools tab

	@Test
	public void toolsTabOpensEachTool() throws Exception {
		Activity tabs = openMainTabs();
		tabs.findViewById(R.id.tab_tools).performClick();
		driver.runFor(100);
		int[] rows = { R.id.shake, R.id.gift, R.id.rank, R.id.pai, R.id.game_2048 };
		Class<?>[] screens = { ShakeCodeListActivity.class, GiftListActivity.class, RankingListActivity2.class,
				CaptureImageActivity.class, com.quararex.gamestation.game2048.MainActivity.class };
		int[] titles = { R.string.main_shake_label, R.string.main_gift_label, R.string.main_ranking_label,
				R.string.main_capture_label, R.string.main_2048_label };
		shadowOf(driver.app).clearNextStartedActivities();
		for (int i = 0; i < rows.length; i++) {
			assertTrue(AppDriver.shown(tabs.findViewById(rows[i])));
			tabs.findViewById(rows[i]).performClick();
			Intent opened = shadowOf(driver.app).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals(str(titles[i]), opened.getStringExtra("title"));
		}
	}

	// ---- rankings, characters and guilds

	private static List<String> rankingNames(RankingListActivity2 a) {
		List<String> names = new ArrayList<String>();
		for (RankingModel.BaseTableEntry e : a.entries) {
			names.add(e.content1);
		}
		return names;
	}

	@Test
	public void rankingsSwitchCategoriesAndWorldsAndOpenAGuild() throws Exception {
		signIn(driver, ARIA);
		PreferenceHelper prefs = PreferenceHelper.getInstance(driver.app);
		prefs.saveInt("login_stat", 2);
		prefs.saveString("user_info2", "{\"user_info2\":{\"UserId\":" + ARIA + ",\"CharacterId\":501}}");
		RankingListActivity2 ranking = (RankingListActivity2) start(new BuilderIntent(driver.app,
				RankingListActivity2.class).putExtra("title", str(R.string.main_ranking_label)));

		// categories come sorted; the first one's first child is asked for, in Aria's world only
		assertTrue(driver.runUntil(a -> rankingNames(ranking).equals(Arrays.asList("Aria", "Borin")), TIMEOUT_MS));
		assertTrue(requested("/ds/ranking/getlist.aspx {childtype=10, client="));
		assertTrue(requested("keyId=2"));
		assertEquals("Levels", text(ranking, R.id.choose_category_action_tv));
		assertEquals("Character", text(ranking, R.id.ranking_content_header_tv));
		assertEquals(str(R.string.only_world_label), text(ranking, R.id.switcher_desc));

		// the switch shows every world
		ranking.findViewById(R.id.switcher).performClick();
		assertTrue(driver.runUntil(a -> rankingNames(ranking).equals(Arrays.asList("Aria", "Kael", "Borin")),
				TIMEOUT_MS));
		assertEquals(str(R.string.all_partition_label), text(ranking, R.id.switcher_desc));

		// the second child, then the guild category from the popup
		((RadioGroup) ranking.findViewById(R.id.child_category_rg)).getChildAt(1).performClick();
		assertTrue(driver.runUntil(a -> rankingNames(ranking).equals(Arrays.asList("Aria")), TIMEOUT_MS));
		ranking.findViewById(R.id.choose_category_action_tv).performClick();
		PopupWindow popup = shadowOf(driver.app).getLatestPopupWindow();
		ListView categories = (ListView) popup.getContentView();
		assertEquals(2, categories.getAdapter().getCount());
		categories.performItemClick(null, 1, 1);
		assertTrue(driver.runUntil(a -> rankingNames(ranking).equals(Arrays.asList("Dawnguard", "Frostborn")),
				TIMEOUT_MS));
		assertEquals(View.GONE, ranking.findViewById(R.id.child_category_rg).getVisibility());
		assertFalse(popup.isShowing());

		// a guild row opens the guild
		ListView list = (ListView) ranking.findViewById(R.id.ranking_lv);
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "GuildDetailActivity")
				&& "Dawnguard".equals(text(a, R.id.guild_name_tv)), TIMEOUT_MS));
		assertEquals("Aria", text(driver.current, R.id.guild_create_tv));
		assertEquals("5", text(driver.current, R.id.guild_degree_tv));
		assertEquals("42", text(driver.current, R.id.guild_member_tv));
	}

	@Test
	public void rankingPlacesGoByTheValue() throws Exception {
		// Cyra, level 68, is the table's last row
		JsonArray rows = server.store.object("rankingTables").getAsJsonObject("1:10").getAsJsonArray("rows");
		JsonObject cyra = rows.get(2).getAsJsonObject().deepCopy();
		cyra.addProperty("content1", "Cyra");
		cyra.addProperty("value", "68");
		rows.add(cyra);
		RankingListActivity2 ranking = driver.start(RankingListActivity2.class);
		assertTrue(driver.runUntil(a -> rankingNames(ranking).equals(Arrays.asList("Aria", "Kael", "Cyra", "Borin")),
				TIMEOUT_MS));
		ListView list = (ListView) ranking.findViewById(R.id.ranking_lv);
		assertEquals("3", text(list.getAdapter().getView(2, null, list), R.id.ranking_place_tv));
	}

	@Test
	public void characterDetailShowsEquipmentAndSendsAFriendRequest() throws Exception {
		signIn(driver, ARIA);
		// Cyra is not Aria's friend yet
		JsonObject cyra = server.store.user(BORIN).deepCopy();
		cyra.addProperty("UserId", 1003);
		cyra.addProperty("NickName", "Cyra Vale");
		server.store.array("users").add(cyra);
		// as a user page opens it: the character's ids, its user and the friend status
		ActivityController<RoleDetailActivity> controller = driver.setup(RoleDetailActivity.class,
				new BuilderIntent(driver.app, RoleDetailActivity.class)
				.putExtra("id", "501").putExtra("int1", 1).putExtra("int2", 1)
				.putExtra("user_id", 1003).putExtra("fstatus", 0));
		RoleDetailActivity role = controller.get();
		assertTrue(driver.runUntil(a -> role.roleDetail != null, TIMEOUT_MS));
		driver.runFor(100);
		assertEquals("Aria", text(role, R.id.personal_role_name_tv));
		assertEquals("72", text(role, R.id.personal_role_degress_tv));
		assertEquals("Dawnguard", text(role, R.id.personal_role_guild_tv));
		ListView equipment = (ListView) role.findViewById(R.id.equipment_lv);
		assertNotNull(equipment);
		assertEquals(15, equipment.getAdapter().getCount());
		View mainWeapon = equipment.getAdapter().getView(0, null, equipment);
		assertEquals("Stormblade", ((TextView) mainWeapon.findViewById(R.id.item_title_tv)).getText().toString());
		assertEquals(1, role.equipmentMapB.size());

		assertEquals(str(R.string.personal_add_as_friend), role.rightButton.getText().toString());
		role.rightButton.performClick();
		assertTrue(driver.runUntil(a -> !role.rightButton.isEnabled(), TIMEOUT_MS));
		assertEquals(str(R.string.friend_status_2), role.rightButton.getText().toString());
		assertTrue(requested("/sns/addfriend.aspx"));

		// the system recreates the screen from its saved state, parcelled: the equipment stays
		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		RoleDetailActivity again = Robolectric.buildActivity(RoleDetailActivity.class, role.getIntent())
				.setup(Bundle.CREATOR.createFromParcel(parcel)).get();
		assertTrue(driver.runUntil(a -> again.roleDetail != null, TIMEOUT_MS));
		driver.runFor(100);
		ListView restored = (ListView) again.findViewById(R.id.equipment_lv);
		assertEquals(15, restored.getAdapter().getCount());
		assertEquals("Stormblade", text(restored.getAdapter().getView(0, null, restored), R.id.item_title_tv));
	}

	@Test
	public void oldRankingsSwitchToAbilityWithChildButtons() throws Exception {
		RankingListActivity ranking = (RankingListActivity) start(new BuilderIntent(driver.app,
				RankingListActivity.class));
		assertTrue(driver.runUntil(a -> ranking.rankingList.size() == 2, TIMEOUT_MS));
		assertTrue(requested("type=5"));
		assertEquals(str(R.string.ranking_score_online_label), text(ranking, R.id.ranking_score_header_tv));

		ranking.findViewById(R.id.choose_category_action_tv).performClick();
		ListView categories = (ListView) shadowOf(driver.app).getLatestPopupWindow().getContentView();
		categories.performItemClick(null, 2, 2);
		RadioGroup abilities = (RadioGroup) ranking.findViewById(R.id.child_category_rg);
		assertEquals(6, abilities.getChildCount());
		assertTrue(driver.runUntil(a -> ranking.rankingList.size() == 1, TIMEOUT_MS));
		assertTrue(requested("ability_code=4"));
		assertEquals("Aria", ranking.rankingList.get(0).character_name);
		abilities.getChildAt(1).performClick();
		assertTrue(driver.runUntil(a -> ranking.rankingList.size() == 1
				&& "Borin".equals(ranking.rankingList.get(0).character_name), TIMEOUT_MS));

		// a reply without a list shows none, and the next pick asks again
		server.route("/DS/Ranking/Top.aspx", req -> Envelope.ok(null));
		abilities.getChildAt(2).performClick();
		assertTrue(driver.runUntil(a -> !ranking.loadingDialog.isShowing(), TIMEOUT_MS));
		abilities.getChildAt(3).performClick();
		assertTrue(driver.runUntil(a -> !ranking.loadingDialog.isShowing(), TIMEOUT_MS));
		assertTrue(ranking.rankingList.isEmpty());
	}

	// ---- codes and gifts

	private static ActiveCodeModel.BaseActiveCode act(ShakeCodeListActivity list, int index) {
		return list.activeCodes.get(index);
	}

	private void shake(SensorManager sensors, Sensor accelerometer) throws InterruptedException {
		float[][] samples = { { 0, 0, 9.8f }, { 600, 0, 9.8f } };
		for (float[] v : samples) {
			SensorEvent e = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(v)
					.setTimestamp(System.nanoTime()).build();
			shadowOf(sensors).sendSensorEventToListeners(e);
			Thread.sleep(90);
		}
	}

	@Test
	public void codeListPagesAShakeDrawsACodeAndBuyingFillsTheGiftBox() throws Exception {
		signIn(driver, ARIA);
		// twelve activities: two pages
		JsonArray acts = server.store.array("acts");
		for (int i = 0; i < 10; i++) {
			JsonObject more = acts.get(1).getAsJsonObject().deepCopy();
			more.addProperty("Id", 60 + i);
			more.addProperty("Title", "Lottery " + i);
			acts.add(more);
		}
		SensorManager sensors = (SensorManager) driver.app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);

		ShakeCodeListActivity list = (ShakeCodeListActivity) start(new BuilderIntent(driver.app,
				ShakeCodeListActivity.class).putExtra("title", str(R.string.main_shake_label)));
		assertTrue(driver.runUntil(a -> list.activeCodes.size() == 10, TIMEOUT_MS));
		// the end of the list loads the next page; a pull from the start loads page 1 again
		ListView rows = list.listView.getRefreshableView();
		list.listView.onScroll(rows, 0, rows.getCount(), rows.getCount());
		list.listView.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// at rest there again before the page comes: page 2 is asked for twice and added once
		list.listView.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(driver.runUntil(a -> server.requests().stream().filter(r -> r.contains("pageIndex=2")).count() == 2
				&& list.activeCodes.size() >= 12, TIMEOUT_MS));
		driver.runFor(300);
		assertEquals(12, list.activeCodes.size());
		assertEquals(3, list.pageIndex);
		assertTrue(list.listView.pullFromStart());
		assertTrue(driver.runUntil(a -> list.activeCodes.size() == 10 && list.pageIndex == 2, TIMEOUT_MS));
		assertTrue(list.listView.pullFromEnd());
		assertTrue(driver.runUntil(a -> list.activeCodes.size() == 12, TIMEOUT_MS));

		// the summer code activity: a shake draws a code (10 of Aria's 120 points)
		int first = rows.getHeaderViewsCount();
		assertEquals("Summer code draw", act(list, 0).Title);
		rows.performItemClick(null, first, rows.getItemIdAtPosition(first));
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "ShakeCodeActivity"), TIMEOUT_MS));
		ShakeCodeActivity shakeScreen = (ShakeCodeActivity) driver.current;
		assertEquals("10", text(shakeScreen, R.id.shake_score_tv));
		assertTrue(shadowOf(sensors).hasListener(shakeScreen.shakeSensor));
		shake(sensors, accelerometer);
		assertFalse(shadowOf(sensors).hasListener(shakeScreen.shakeSensor));
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "GetActiveCodeSuccessActivity"), TIMEOUT_MS));
		assertEquals("SUMMER-7Q2K", text(driver.current, R.id.active_code_number_tv));
		ClipboardManager clipboard = (ClipboardManager) driver.app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("SUMMER-7Q2K", clipboard.getText().toString());
		assertTrue(shakeScreen.isFinishing());

		// a gift (type 2) opens the gift screen with its text; 20 more points leave 90
		ShakeCodeActivity giftScreen = (ShakeCodeActivity) start(new BuilderIntent(driver.app, ShakeCodeActivity.class)
				.putExtra("obj", act(list, 1)).putExtra("title", str(R.string.main_shake_label)));
		assertEquals(View.INVISIBLE, giftScreen.findViewById(R.id.purchase_action_btn).getVisibility());
		shake(sensors, accelerometer);
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "GetGiftSuccessActivity"), TIMEOUT_MS));
		assertTrue(text(driver.current, R.id.active_code_number_tv).startsWith("You won a Frost wolf mount."));

		// buying one (50 points) after the confirmation
		ShakeCodeActivity buyScreen = (ShakeCodeActivity) start(new BuilderIntent(driver.app, ShakeCodeActivity.class)
				.putExtra("obj", act(list, 0)).putExtra("title", str(R.string.main_shake_label)));
		buyScreen.findViewById(R.id.purchase_action_btn).performClick();
		confirm();
		assertTrue(driver.runUntil(a -> AppDriver.is(a, "GetActiveCodeSuccessActivity")
				&& "SUMMER-9XW4".equals(text(a, R.id.active_code_number_tv)), TIMEOUT_MS));
		assertEquals(40, server.store.user(ARIA).get("CurrentScore").getAsInt());

		// the gift box lists what Aria got, newest first
		GiftListActivity gifts = (GiftListActivity) start(new BuilderIntent(driver.app, GiftListActivity.class)
				.putExtra("title", str(R.string.main_gift_label)));
		assertTrue(driver.runUntil(a -> gifts.gifts.size() == 4, TIMEOUT_MS));
		assertEquals("SUMMER-9XW4", gifts.gifts.get(0).Value);
		assertEquals("Mount lottery", gifts.gifts.get(1).Title);
		assertEquals("SUMMER-7Q2K", gifts.gifts.get(2).Value);
		assertEquals("Welcome pack", gifts.gifts.get(3).Title);
		// a pull reloads the box
		int asked = server.requests().size();
		assertTrue(gifts.listView.pullFromStart());
		assertTrue(driver.runUntil(a -> server.requests().size() > asked, TIMEOUT_MS));
		assertTrue(server.requests().get(asked).contains("/act/getgiftboxlist.aspx"));
	}

	@Test
	public void notEnoughScoreRefusesTheDrawAndShakingWorksAgain() throws Exception {
		signIn(driver, ARIA);
		server.store.user(ARIA).addProperty("CurrentScore", 5);
		SensorManager sensors = (SensorManager) driver.app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ActiveCodeModel.BaseActiveCode summer = new ActiveCodeModel.BaseActiveCode();
		summer.Id = 41;
		summer.Type = 1;
		summer.DrawScore = 10;
		summer.BuyScore = 50;
		summer.Description = "Shake to draw a summer gift code.";
		ShakeCodeActivity screen = (ShakeCodeActivity) start(new BuilderIntent(driver.app, ShakeCodeActivity.class)
				.putExtra("obj", summer));
		shake(sensors, accelerometer);
		assertTrue(driver.runUntil(a -> "Not enough score: 10 needed, you have 5".equals(ShadowToast.getTextOfLatestToast()),
				TIMEOUT_MS));
		assertTrue(shadowOf(sensors).hasListener(screen.shakeSensor));
		assertFalse(screen.isFinishing());
	}

	/** The shake rule: samples 70 ms or more apart whose change is fast enough. */
	@Test
	public void shakeDetectorReportsOnlyAFastEnoughChange() throws Exception {
		final int[] shakes = { 0 };
		ShakeDetector detector = new ShakeDetector(driver.app);
		detector.setShakeListener(() -> shakes[0]++);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		float[][] samples = { { 0, 0, 9.8f }, { 5, 0, 9.8f }, { 605, 0, 9.8f } };
		int[] expected = { 0, 0, 1 };
		for (int i = 0; i < samples.length; i++) {
			detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, samples[i]).build());
			assertEquals("sample " + i, expected[i], shakes[0]);
			Thread.sleep(90);
		}
		// a sample less than 70 ms after the last is dropped, however large
		detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 605, 0, 9.8f }).build());
		detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 2000, 0, 9.8f }).build());
		assertEquals(1, shakes[0]);
	}

	/** The calendar's month facts for a known month and the December before January. */
	@Test
	public void calendarUtilKnowsLeapYearsMonthLengthsAndTheFirstWeekday() {
		CalendarUtil util = new CalendarUtil();
		assertTrue(util.isLeapYear(2016));
		assertFalse(util.isLeapYear(2100));
		assertTrue(util.isLeapYear(2000));
		assertEquals(29, util.getDaysInMonth(true, 2));
		assertEquals(28, util.getDaysInMonth(false, 2));
		assertEquals(30, util.getDaysInMonth(false, 9));
		assertEquals(31, util.getDaysInMonth(false, 0));
		// 1 July 2014 was a Tuesday, 1 June 2014 a Sunday
		assertEquals(2, util.getFirstDayOfWeek(2014, 7));
		assertEquals(0, util.getFirstDayOfWeek(2014, 6));
	}

	// ---- capture

	/** A tap (down, up, then the single-tap wait) on target, in screen coordinates, sent to view. */
	private void tap(View view, View target) {
		int[] at = new int[2];
		target.getLocationOnScreen(at);
		float x = at[0] + target.getWidth() / 2f;
		float y = at[1] + target.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
	}

	@Test
	public void captureLoadsTheNoteFontTakesAPictureMaskAndNoteThenSavesAndShares() throws Exception {
		CaptureImageActivity capture = (CaptureImageActivity) start(new BuilderIntent(driver.app,
				CaptureImageActivity.class).putExtra("title", str(R.string.main_capture_label)));
		File font = new File(capture.getFilesDir(), "huakang_wawati_font.ttf");
		assertTrue(driver.runUntil(a -> font.exists() && capture.noteTextView.getTypeface() != null
				&& String.valueOf(shadowOf(capture.noteTextView.getTypeface()).getFontDescription().getFamilyName())
						.endsWith("huakang_wawati_font.ttf"), TIMEOUT_MS));
		assertTrue(font.length() > 10000);

		// saving needs a picture first
		capture.rightButton.performClick();
		assertEquals(str(R.string.no_bitmap_label), ShadowToast.getTextOfLatestToast());

		// the picker's gallery entry, answered with a picture file
		capture.findViewById(R.id.image_picker_btn).performClick();
		PopupWindow picker = shadowOf(driver.app).getLatestPopupWindow();
		((ViewGroup) picker.getContentView()).getChildAt(1).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(capture).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
		File picture = new File(capture.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(capture).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		shadowOf(driver.app).clearNextStartedActivities();

		// the second mask from the mask strip
		capture.findViewById(R.id.mask_select_btn).performClick();
		PopupWindow masks = shadowOf(driver.app).getLatestPopupWindow();
		AdapterView<?> strip = (AdapterView<?>) masks.getContentView().findViewById(R.id.mask_module_lv);
		assertTrue(driver.runUntil(a -> strip.getChildCount() == 3, TIMEOUT_MS));
		tap(strip, strip.getChildAt(1));
		assertEquals(R.drawable.mask_2, shadowOf(capture.maskImageView.getDrawable()).getCreatedFromResId());

		// a note
		capture.noteTextView.performClick();
		AlertDialog noteDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) noteDialog.findViewById(R.id.editText1)).setText("Season 3!");
		confirm();
		assertEquals("Season 3!", capture.noteTextView.getText().toString());

		// save: the picture is written and the share chooser opens
		capture.rightButton.performClick();
		// (waits without the driver, which would take the chooser as the next screen)
		idleUntil(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
		assertTrue(capture.savedFile != null && capture.savedFile.exists());
		Intent chooser = shadowOf(driver.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertNull(shadowOf(driver.app).getNextStartedActivity());
	}
}
