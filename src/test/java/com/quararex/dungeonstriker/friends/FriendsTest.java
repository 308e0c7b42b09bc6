package com.quararex.dungeonstriker.friends;

import static com.quararex.backend.AppDriver.clickRow;
import static com.quararex.backend.AppDriver.idle;
import static com.quararex.backend.AppDriver.idleUntil;
import static com.quararex.backend.AppDriver.row;
import static com.quararex.backend.AppDriver.rowCount;
import static com.quararex.backend.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.BackendCase;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.chat.ChatMainActivity;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.personalcenter.PersonalCollectionActivity;
import com.quararex.dungeonstriker.personalcenter.PersonalInfoActivity;
import com.quararex.dungeonstriker.personalcenter.PersonalInfoActivity2;
import com.quararex.dungeonstriker.personalcenter.PersonalInfoRoleActivity;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The friends and personal center jobs through the screens as the app opens them, against the
 * backend replacement. Cara and Dorn are new users without a role; Aria (1001) and Borin (1002)
 * are the seed's friends.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends BackendCase {

	private static final int ARIA = 1001;
	private static final int BORIN = 1002;
	private static final int CARA = 2001;
	private static final int DORN = 2002;

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the chat database tasks run at execute(); their callbacks wait for the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		LocationClient.latitude = null;
		LocationClient.longitude = null;
		addUser(CARA, "Cara Nightwind");
		addUser(DORN, "Dorn Ashveil");
	}

	@Test
	public void aRequestFromAStatusPageAcceptedPutsEachInTheOthersPhoneBook() throws Exception {
		signInWithProfile(driver, CARA);
		final PersonalStatusActivity status = (PersonalStatusActivity) driver.open(new Intent(app, PersonalStatusActivity.class)
				.putExtra("user_id", DORN));
		final TextView add = (TextView) status.findViewById(R.id.add_friend_btn);
		assertTrue(idleUntil(() -> add.getVisibility() == View.VISIBLE && add.isEnabled()));
		assertEquals("Add friend", add.getText().toString());
		add.performClick();
		assertTrue(idleUntil(() -> !add.isEnabled()));
		assertEquals("Friend request sent", ShadowToast.getTextOfLatestToast());

		signInWithProfile(driver, DORN);
		FriendsMainFragment2 book = openPhoneBook();
		assertEquals(Collections.emptyList(), nicknames(book.friendListView.getRefreshableView()));
		book.friendListView.getRefreshableView().findViewById(R.id.friend_list_header_demand_rl).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(book.getActivity()).getNextStartedActivityForResult();
		final FriendDemandListActivity requests = (FriendDemandListActivity) driver.open(asked.intent);
		final ListView rows = requests.listView.getRefreshableView();
		assertTrue(idleUntil(() -> rowCount(rows) == 1));
		assertEquals("Cara Nightwind", text(row(rows, 0), R.id.friend_nickname_tv));
		row(rows, 0).findViewById(R.id.demand_friend_action_agree_btn).performClick();
		assertTrue(idleUntil(() -> rowCount(rows) == 0 && shadowOf(requests).getResultCode() == 4));
		assertEquals("You are now friends with Cara Nightwind", ShadowToast.getTextOfLatestToast());

		// back on the phone book, the accepted friend is listed
		shadowOf(book.getActivity()).receiveResult(asked.intent, 4, null);
		final ListView list = book.friendListView.getRefreshableView();
		assertTrue(idleUntil(() -> nicknames(list).equals(Collections.singletonList("Cara Nightwind"))));
		// and Cara, signed in on the same phone, finds Dorn in hers
		signInWithProfile(driver, CARA);
		app.sendBroadcast(new Intent("com.dna.dnaapp.ACTION_LOGIN_STATUS_CHANGED"));
		assertTrue(idleUntil(() -> nicknames(list).equals(Collections.singletonList("Dorn Ashveil"))));
	}

	@Test
	public void phoneBookPagesTenAtATime_opensAChat_andDeletesAFriend() throws Exception {
		JsonArray mine = new JsonArray();
		for (int i = 1; i <= 12; i++) {
			addUser(3000 + i, String.format("Friend %02d", i));
			mine.add(3000 + i);
		}
		server.store.object("communityFriends").add(String.valueOf(CARA), mine);
		signInWithProfile(driver, CARA);
		final FriendsMainFragment2 book = openPhoneBook();
		final ListView list = book.friendListView.getRefreshableView();
		assertEquals(10, nicknames(list).size());
		assertEquals("Friend 01", nicknames(list).get(0));

		scrollToEnd(book.friendListView);
		assertTrue(idleUntil(() -> nicknames(list).size() == 12));
		// the second page was short: no third request, the end is told once
		scrollToEnd(book.friendListView);
		assertEquals("That is all for now", ShadowToast.getTextOfLatestToast());
		assertEquals(2, requests("/sns/myappfriends.aspx"));

		clickRow(list, 1);
		Intent chat = shadowOf(book.getActivity()).getNextStartedActivity();
		assertEquals(ChatMainActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(3002, chat.getIntExtra("userId", -1));

		// a long press offers the delete button, but not on the header row
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
		int position = list.getHeaderViewsCount();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()),
				position, list.getAdapter().getItemId(position));
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().performClick();
		assertTrue(idleUntil(() -> nicknames(list).size() == 11 && !nicknames(list).contains("Friend 01")));
		assertEquals("Friend deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(server.store.object("communityFriends").getAsJsonArray(String.valueOf(CARA)).contains(new JsonPrimitive(3001)));
	}

	@Test
	public void aStatusPageOpenedByANameWithASpaceShowsThatUser() throws Exception {
		signInWithProfile(driver, CARA);
		final PersonalStatusActivity status = (PersonalStatusActivity) driver.open(new Intent(app, PersonalStatusActivity.class)
				.putExtra("user_name", "Aria Stormblade"));
		assertTrue(idleUntil(() -> "Aria Stormblade".equals(text(status, R.id.personal_info_nickname_tv))));
		final ListView posts = ((PullToRefreshListView) status.findViewById(R.id.community_list)).getRefreshableView();
		assertTrue(idleUntil(() -> rowCount(posts) > 0));
	}

	@Test
	public void singlePageFriendsTab_opensRequestsOnlyWhileSomeoneAsked() throws Exception {
		askedBy(DORN, CARA);
		signInWithProfile(driver, CARA);
		FragmentActivity host = driver.start(FragmentActivity.class);
		final FriendsMainFragment tab = FriendsMainFragment.newInstance(3);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertTrue(idleUntil(() -> tab.demandNumView.getVisibility() == View.VISIBLE));
		assertEquals("1", tab.demandNumView.getText().toString());

		host.findViewById(R.id.friend_list_header_demand_rl).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
		final FriendDemandListActivity requests = (FriendDemandListActivity) driver.open(asked.intent);
		final ListView rows = requests.listView.getRefreshableView();
		assertTrue(idleUntil(() -> rowCount(rows) == 1));
		row(rows, 0).findViewById(R.id.demand_friend_action_ignore_btn).performClick();
		assertTrue(idleUntil(() -> rowCount(rows) == 0 && shadowOf(requests).getResultCode() == 2));
		assertEquals("No friend requests", requests.emptyView.getText().toString());

		shadowOf(host).receiveResult(asked.intent, 2, null);
		assertTrue(idleUntil(() -> tab.demandNumView.getVisibility() == View.GONE));
		// with nobody asking, the entry only says so
		host.findViewById(R.id.friend_list_header_demand_rl).performClick();
		assertNull(shadowOf(host).getNextStartedActivityForResult());
		assertEquals("No friend requests", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), nicknames(tab.friendListView.getRefreshableView()));
	}

	@Test
	public void recommendedFriends_addsAnAppUserAndInvitesAPlayerWithoutTheApp() throws Exception {
		JsonObject contacts = new JsonObject();
		JsonArray game = new JsonArray();
		JsonObject dorn = new JsonObject();
		dorn.addProperty("UserId", DORN);
		game.add(dorn);
		game.add(character(9101, "Kael"));
		JsonArray guild = new JsonArray();
		guild.add(character(9102, "Mira"));
		contacts.add("game", game);
		contacts.add("guild", guild);
		server.store.object("gameContacts").add(String.valueOf(CARA), contacts);
		signInWithProfile(driver, CARA);
		RecommendFriendsViewPager pager = (RecommendFriendsViewPager) driver.open(new Intent(app, RecommendFriendsViewPager.class));
		ViewPager tabs = (ViewPager) pager.findViewById(R.id.news_view_vp);
		final DsFriendsFragment gameTab = (DsFriendsFragment) ((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(0);
		final DsFriendsFragment guildTab = (DsFriendsFragment) ((android.support.v4.app.FragmentPagerAdapter) tabs.getAdapter()).getItem(1);
		final ListView gameList = gameTab.listView.getRefreshableView();
		assertTrue(idleUntil(() -> rowCount(gameList) == 2));

		assertEquals("Dorn Ashveil", text(row(gameList, 0), R.id.nickname_tv));
		row(gameList, 0).findViewById(R.id.add_friend_btn).performClick();
		assertTrue(idleUntil(() -> "Requested".equals(text(row(gameList, 0), R.id.add_friend_btn))));
		assertFalse(row(gameList, 0).findViewById(R.id.add_friend_btn).isEnabled());

		View kael = row(gameList, 1);
		assertEquals(View.VISIBLE, kael.findViewById(R.id.layout2).getVisibility());
		assertEquals("Invite", text(kael, R.id.invite_friend_btn));
		kael.findViewById(R.id.invite_friend_btn).performClick();
		assertTrue(idleUntil(() -> "Invitation sent to Kael".equals(ShadowToast.getTextOfLatestToast())));
		// a player without the app has no status page
		clickRow(gameList, 1);
		assertEquals("This player does not use the app yet", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(pager).getNextStartedActivity());

		final ListView guildList = guildTab.listView.getRefreshableView();
		assertTrue(idleUntil(() -> rowCount(guildList) == 1));
		assertEquals("Mira", text(row(guildList, 0), R.id.game_name2));
		// reloaded, the invited player shows as invited
		gameTab.loadFriends(1, false);
		assertTrue(idleUntil(() -> "Invited".equals(text(row(gameList, 1), R.id.invite_friend_btn))));
	}

	@Test
	public void nearbyFriends_listsUsersCloseBy_addsOne_andClearingMyPositionHidesMe() throws Exception {
		server.store.object("friendPositions").add(String.valueOf(DORN), position(2.36, 48.85));
		server.store.object("friendPositions").add(String.valueOf(ARIA), position(4.84, 45.76));
		LocationClient.latitude = 48.86;
		LocationClient.longitude = 2.35;
		signInWithProfile(driver, CARA);
		final FindFriendsActivity nearby = (FindFriendsActivity) driver.open(new Intent(app, FindFriendsActivity.class));
		final ListView list = nearby.listView.getRefreshableView();
		assertTrue(idleUntil(() -> rowCount(list) == 1));
		assertEquals("Dorn Ashveil", text(row(list, 0), R.id.nickname_tv));
		row(list, 0).findViewById(R.id.add_friend_btn).performClick();
		assertTrue(idleUntil(() -> "Requested".equals(text(row(list, 0), R.id.add_friend_btn))));

		// the menu's second entry clears my position
		nearby.rightButton.performClick();
		ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		assertTrue(idleUntil(nearby::isFinishing));
		assertEquals("Your position was cleared", ShadowToast.getTextOfLatestToast());
		assertFalse(server.store.object("friendPositions").has(String.valueOf(CARA)));

		// Dorn, looking from the same place, no longer finds Cara
		signInWithProfile(driver, DORN);
		final FindFriendsActivity his = (FindFriendsActivity) driver.open(new Intent(app, FindFriendsActivity.class));
		assertTrue(idleUntil(() -> his.friends.isEmpty() && requests("/sns/getgpsfriends.aspx") == 2));
	}

	@Test
	public void nearbyFriendsWithoutAFixSendNoSearch_andGpsOffOffersTheSettings() throws Exception {
		shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		signInWithProfile(driver, CARA);
		FindFriendsActivity nearby = (FindFriendsActivity) driver.open(new Intent(app, FindFriendsActivity.class));
		assertEquals("Could not find your position", ShadowToast.getTextOfLatestToast());
		assertEquals(0, requests("/sns/getgpsfriends.aspx"));

		AlertDialog gps = null;
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown.getClass() == AlertDialog.class) {
				gps = (AlertDialog) shown;
			}
		}
		assertEquals("Turn on GPS to find friends nearby", shadowOf(gps).getMessage().toString());
		gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(nearby).getNextStartedActivity().getAction());
	}

	@Test
	public void searchByNickname_addsTheFoundUser_andOpensTheirStatusPage() throws Exception {
		signInWithProfile(driver, CARA);
		FriendsSearchActivity search = (FriendsSearchActivity) driver.open(new Intent(app, FriendsSearchActivity.class));
		EditText box = (EditText) search.findViewById(R.id.search_text);
		box.setText("dorn");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final ListView list = search.listView.getRefreshableView();
		assertTrue(idleUntil(() -> rowCount(list) == 1));
		// searching again drops the shown row at once: the list is told, so its count is the adapter's
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(list.getAdapter().getCount(), list.getCount());
		assertTrue(idleUntil(() -> rowCount(list) == 1));
		assertEquals("Dorn Ashveil", text(row(list, 0), R.id.nickname_tv));
		row(list, 0).findViewById(R.id.add_friend_btn).performClick();
		assertTrue(idleUntil(() -> "Requested".equals(text(row(list, 0), R.id.add_friend_btn))));

		clickRow(list, 0);
		ShadowActivity.IntentForResult opened = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(FriendsSearchActivity.REQUEST_SEARCH, opened.requestCode);
		final PersonalStatusActivity status = (PersonalStatusActivity) driver.open(opened.intent);
		final TextView add = (TextView) status.findViewById(R.id.add_friend_btn);
		assertTrue(idleUntil(() -> "Requested".equals(add.getText().toString())));
		assertFalse(add.isEnabled());
	}

	@Test
	public void myStatusPageListsMyPosts_andMyFavouritesCancelOne() throws Exception {
		signInWithProfile(driver, ARIA);
		final PersonalStatusActivity status = (PersonalStatusActivity) driver.open(new Intent(app, PersonalStatusActivity.class)
				.putExtra("is_owner", true).putExtra("user_id", ARIA));
		final ListView posts = ((PullToRefreshListView) status.findViewById(R.id.community_list)).getRefreshableView();
		assertTrue(idleUntil(() -> rowCount(posts) == 7));
		assertEquals(View.GONE, status.findViewById(R.id.add_friend_btn).getVisibility());
		assertEquals("My favourites", status.rightButton.getText().toString());

		status.rightButton.performClick();
		PersonalCollectionActivity favourites = (PersonalCollectionActivity) driver.open(shadowOf(status).getNextStartedActivity());
		final ListView list = ((PullToRefreshListView) favourites.findViewById(R.id.listview_lv)).getRefreshableView();
		assertTrue(idleUntil(() -> rowCount(list) == 1));
		assertEquals("Tank tip for the second boss: keep him off the water #Sunken Citadel#",
				text(row(list, 0), R.id.collection_pub_title_tv));
		assertEquals("Borin Ironhand", text(row(list, 0), R.id.collection_pub_person_tv));
		row(list, 0).findViewById(R.id.collection_cancel_btn).performClick();
		assertTrue(idleUntil(() -> rowCount(list) == 0));
		assertEquals(0, server.store.object("communityLogs").getAsJsonObject("favour").getAsJsonArray(String.valueOf(ARIA)).size());
	}

	@Test
	public void profiles_showTheUserAndRole_andTheGrowthRowOpensTheRolesRanking() throws Exception {
		signInWithProfile(driver, ARIA);
		PersonalInfoActivity2 mine = (PersonalInfoActivity2) driver.open(new Intent(app, PersonalInfoActivity2.class));
		assertEquals("Aria Stormblade", text(mine.getWindow().getDecorView(), R.id.nick_name));
		final View role = mine.findViewById(R.id.personal_info_role_rl);
		assertTrue(idleUntil(() -> role.getVisibility() == View.VISIBLE));
		assertEquals("Sorceress", text(role, R.id.personal_game_job_tv));
		assertEquals(501L, PreferenceHelper.getInstance(app).getLong("role_id"));

		// another user's profile, as a favourite's author opens it: friends see the role
		final PersonalInfoActivity borin = (PersonalInfoActivity) driver.open(new Intent(app, PersonalInfoActivity.class)
				.putExtra("userid", BORIN));
		assertTrue(idleUntil(() -> "Borin Ironhand".equals(borin.titleView.getText().toString())
				&& borin.findViewById(R.id.personal_info_role_ll).getVisibility() == View.VISIBLE));
		assertEquals("Iron Wolves", text(borin.getWindow().getDecorView(), R.id.personal_game_sociaty_tv));
		assertEquals(501L, PreferenceHelper.getInstance(app).getLong("role_id"));

		final PersonalInfoActivity own = (PersonalInfoActivity) driver.open(new Intent(app, PersonalInfoActivity.class)
				.putExtra("userid", ARIA).putExtra("is_owner", true).putExtra("showGrow", true));
		assertTrue(idleUntil(() -> own.findViewById(R.id.personal_info_role_ll).getVisibility() == View.VISIBLE));
		own.findViewById(R.id.personal_info_grow_rl).performClick();
		PersonalInfoRoleActivity growth = (PersonalInfoRoleActivity) driver.open(shadowOf(own).getNextStartedActivity());
		final View page = growth.getWindow().getDecorView();
		assertTrue(idleUntil(() -> "87".equals(text(page, R.id.personal_role_achieve_tv))));
		assertEquals("Aria", text(page, R.id.personal_role_name_tv));
		assertEquals("2小时", text(page, R.id.personal_role_online_time_tv));
		assertEquals("1520", text(page, R.id.personal_role_gold_tv));
	}

	// ---- the app's screens ----

	/** The friends tab of the tab screen, on its phone-book page; returns once the first page is in. */
	private FriendsMainFragment2 openPhoneBook() throws Exception {
		MainTabActivity tabs = (MainTabActivity) driver.open(new Intent(app, MainTabActivity.class));
		tabs.findViewById(R.id.tab_friends).performClick();
		final FriendsMainFragment2 book = FriendsMainFragment2.newInstance(2);
		assertTrue("the phone book loads", idleUntil(() -> book.friendListView != null && book.pageIndex > 1));
		return book;
	}

	/** The list comes to rest on its last row. */
	private static void scrollToEnd(PullToRefreshAdapterViewBase<?> view) {
		AbsListView list = view.getRefreshableView();
		int count = list.getAdapter().getCount();
		view.onScroll(list, 0, count, count);
		view.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The nicknames the list's rows show (an empty list shows none). */
	private static List<String> nicknames(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rowCount(list); i++) {
			TextView name = (TextView) row(list, i).findViewById(R.id.nickname_tv);
			if (name != null) {
				out.add(name.getText().toString());
			}
		}
		return out;
	}

	// ---- the backend's state ----

	private void addUser(int userId, String nickName) {
		JsonObject user = server.store.object("guestTemplate").deepCopy();
		user.addProperty("UserId", userId);
		user.addProperty("NickName", nickName);
		server.store.array("users").add(user);
	}

	private void askedBy(int inviter, int invitee) {
		JsonObject request = new JsonObject();
		request.addProperty("Inviter", inviter);
		request.addProperty("Invitee", invitee);
		server.store.array("friendRequests").add(request);
	}

	private int requests(String path) {
		int n = 0;
		for (String r : server.requests()) {
			if (r.startsWith("GET " + path + " ")) {
				n++;
			}
		}
		return n;
	}

	private static JsonObject character(long id, String name) {
		JsonObject c = new JsonObject();
		c.addProperty("CharacterId", id);
		c.addProperty("CharacterName", name);
		c.addProperty("SndaId", "snda" + id);
		c.addProperty("CharacterJobLevel", 30);
		c.addProperty("JobName", "Traveler");
		return c;
	}

	private static JsonArray position(double longitude, double latitude) {
		JsonArray p = new JsonArray();
		p.add(longitude);
		p.add(latitude);
		return p;
	}
}
