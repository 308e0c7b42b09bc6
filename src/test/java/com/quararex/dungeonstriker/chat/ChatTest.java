package com.quararex.dungeonstriker.chat;

import static com.quararex.backend.AppDriver.clickRow;
import static com.quararex.backend.AppDriver.idle;
import static com.quararex.backend.AppDriver.idleUntil;
import static com.quararex.backend.AppDriver.row;
import static com.quararex.backend.AppDriver.rowCount;
import static com.quararex.backend.AppDriver.text;
import static com.quararex.dungeonstriker.BackendCase.signInWithProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararex.backend.AppDriver;
import com.quararex.backend.BackendServer;
import com.quararex.backend.ChatRoutes;
import com.quararex.backend.GameRoutes;
import com.quararex.backend.Request;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.chat.model.ChatMessageEntry;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.ChatRoomMember;
import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.chat.model.ChatRoomEntry;
import com.quararex.dungeonstriker.data.ChatDatabase;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.main.GlobalChatListener;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.main.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The chat jobs through the screens as the app opens them, against the backend replacement. The
 * app is Aria (1001); Borin (1002) is a second device that talks to the chat server directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private static final int ARIA = 1001;
	private static final int BORIN = 1002;
	private static final int CAEL = 1003;
	private static final int DARA = 1004;

	private BackendServer server;
	private AppDriver driver;
	private long pollWaitMs;
	private String borinCookie;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		closeChatDatabases();
		app.deleteDatabase("chat_" + ARIA + ".db");
		// doInBackground runs at execute(); the callback waits for the main looper
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});

		// a poll stays open for the whole test, so what is new arrives at once
		pollWaitMs = ChatRoutes.pollWaitMs;
		ChatRoutes.pollWaitMs = 60000;
		server = new BackendServer().start();
		// the app's singletons start afresh for every test; its hosts point at the backend
		driver = new AppDriver(server);
		// two more of Aria's friends (the seed has Borin)
		addFriend(CAEL, "Cael Dawnstrider");
		addFriend(DARA, "Dara Quickfoot");
		// Aria signs in on this phone; Borin signing in on his own device after her changes nothing here
		signInWithProfile(driver, ARIA);
		borinCookie = GameRoutes.signIn(server, BORIN);
	}

	@After
	public void tearDown() throws Exception {
		driver.close();
		GlobalChatListener listener = GlobalChatListener.getInstance();
		if (listener != null) {
			listener.stopGlobalListener();
		}
		server.stop();
		ChatRoutes.pollWaitMs = pollWaitMs;
		closeChatDatabases();
	}

	private static void closeChatDatabases() throws ReflectiveOperationException {
		Map<?, ?> open = (Map<?, ?>) getStatic(MyApplication.class, "chatDatabases");
		for (Object db : open.values()) {
			((ChatDatabase) db).close();
		}
		open.clear();
	}

	@Test
	public void roomListShowsAnotherUsersNewChat_whichOpensWithMessagesLiveBothWays() throws Exception {
		Activity tabs = openRoomList();
		final ListView rooms = roomList();
		String roomId = borinOpensChatWithAria();
		borinSays(roomId, "Ready for the raid?");

		assertTrue("the new chat reaches the room list", idleUntil(() -> rowCount(rooms) == 1
				&& "Ready for the raid?".equals(text(row(rooms, 0), R.id.last_message_tv))));
		View row = row(rooms, 0);
		assertEquals("Borin Ironhand", text(row, R.id.collect_nickname_tv));
		assertEquals("1", text(row, R.id.offline_msg_count));

		clickRow(rooms, 0);
		final ChatMainActivity chat = (ChatMainActivity) driver.open(shadowOf(tabs).getNextStartedActivity());
		assertTrue("the waiting message arrives on entering",
				idleUntil(() -> messages(chat).equals(Collections.singletonList("<Ready for the raid?"))));
		assertEquals("Borin Ironhand", chat.titleView.getText().toString());

		borinSays(roomId, "Bring potions");
		assertTrue("a new message shows live", idleUntil(() -> messages(chat).equals(
				Arrays.asList("<Ready for the raid?", "<Bring potions"))));
		// the phone's copy of the room names the last speaker
		assertEquals(BORIN, localRoom(roomId).LastChatUserId);

		chat.messageInput.setText("On my way");
		chat.textSendButton.performClick();
		assertTrue(idleUntil(() -> messages(chat).size() == 3));
		assertEquals(Arrays.asList("<Ready for the raid?", "<Bring potions", ">On my way"), messages(chat));
		JsonObject newest = borin("GetLatestMessages", "roomId", roomId).getAsJsonArray("ReturnObject")
				.get(0).getAsJsonObject();
		assertEquals(ARIA, newest.get("UserId").getAsInt());
		assertEquals("On my way", entry(newest).Message);
		assertEquals("", chat.messageInput.getText().toString());
	}

	@Test
	public void longPressDeletesARoomFromTheList() throws Exception {
		openRoomList();
		final ListView rooms = roomList();
		borinSays(borinOpensChatWithAria(), "Hello");
		assertTrue(idleUntil(() -> rowCount(rooms) == 1));

		int position = rooms.getHeaderViewsCount();
		rooms.getOnItemLongClickListener().onItemLongClick(rooms, row(rooms, 0), position,
				rooms.getAdapter().getItemId(position));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Borin Ironhand", shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(0);

		assertTrue(idleUntil(() -> rowCount(rooms) == 0));
		assertTrue(new DataTask(MyApplication.getChatDatabase(app, ARIA)).queryRoomList().isEmpty());
	}

	@Test
	public void chatFromAProfileOpensTheTwoPersonRoom_andPullingLoadsOlderMessages() throws Exception {
		String roomId = borinOpensChatWithAria();
		for (int i = 1; i <= 25; i++) {
			borinSays(roomId, "Note " + i);
		}
		openRoomList();
		// a profile's chat button opens the screen with the user's id
		final ChatMainActivity first = openChatWith(BORIN);
		assertEquals(roomId, first.room.Id);
		assertTrue("the room's messages arrive on entering", idleUntil(() -> messages(first).size() == 25));
		assertEquals("<Note 25", messages(first).get(24));
		driver.closeLast();

		// opened again, the room is read from the phone: the newest page, then older ones on a pull
		final ChatMainActivity again = openChatWith(BORIN);
		assertTrue(idleUntil(() -> messages(again).size() == DataTask.PAGE_SIZE));
		assertEquals("<Note 6", messages(again).get(0));
		again.chatList.pullFromStart();
		assertTrue(idleUntil(() -> messages(again).size() == 25));
		assertEquals("<Note 1", messages(again).get(0));
		assertEquals("<Note 25", messages(again).get(24));
	}

	@Test
	public void aPictureIsUploadedAndSentToTheRoom() throws Exception {
		openRoomList();
		final ChatMainActivity chat = openChatWith(BORIN);
		String roomId = chat.room.Id;
		// the camera hands back its picture
		Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		chat.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", picture));

		assertTrue(idleUntil(() -> messages(chat).size() == 1));
		View row = row(chat.chatList.getRefreshableView(), 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.outgoing_pic_iv).getVisibility());
		JsonObject sent = borin("GetLatestMessages", "roomId", roomId).getAsJsonArray("ReturnObject")
				.get(0).getAsJsonObject();
		assertEquals(1, sent.get("Type").getAsInt());
		String pic = entry(sent).PIC;
		assertTrue(pic, pic.endsWith(".jpg") && pic.contains(ARIA + "_chat_img_"));
		assertEquals("the uploaded picture is on the server", 200, status(pic));
		// a tap zooms it from the api host
		row.findViewById(R.id.outgoing_pic_iv).performClick();
		assertEquals(server.url() + pic, shadowOf(chat).getNextStartedActivity().getStringExtra("img_url"));
		assertTrue(chat.photoEnabled);
	}

	@Test
	public void pickingFriendsStartsAGroup_whoseMembersScreenRenamesAddsAndLeaves() throws Exception {
		Activity tabs = openRoomList();
		// the friends tab's start-chat button
		((MainTabActivity) tabs).rightButton.performClick();
		JoinFriendActivity picker = (JoinFriendActivity) driver.open(shadowOf(tabs).getNextStartedActivity());
		final ListView friends = picker.listView.getRefreshableView();
		assertTrue(idleUntil(() -> rowCount(friends) == 3));
		pick(friends, 0);
		pick(friends, 1);
		assertEquals(Arrays.asList(true, true, false), checks(friends));
		assertTrue(picker.rightButton.isEnabled());
		picker.rightButton.performClick();
		assertTrue(idleUntil(() -> picker.isFinishing()));

		final ChatMainActivity chat = (ChatMainActivity) driver.open(shadowOf(picker).getNextStartedActivity());
		assertEquals(1, chat.room.Type);
		assertTrue("the members button shows once the room is in",
				idleUntil(() -> chat.rightButton.getVisibility() == View.VISIBLE && chat.rightButton.hasOnClickListeners()));
		String roomId = chat.room.Id;
		chat.rightButton.performClick();
		Intent membersIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
		final RoomMembersActivity members = (RoomMembersActivity) driver.open(membersIntent);
		final GridView grid = (GridView) members.findViewById(R.id.grid_view);
		assertTrue(idleUntil(() -> grid.getAdapter().getCount() == 4));
		assertEquals(Arrays.asList("Aria Stormblade", "Borin Ironhand", "Cael Dawnstrider", ""), memberNames(grid));

		// rename
		members.findViewById(R.id.chat_name_rl).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("Raid Team");
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> "Raid Team".equals(members.nameView.getText().toString())));
		assertEquals(ChatMainActivity.RESULT_ROOM_UPDATED, shadowOf(members).getResultCode());
		assertEquals("Raid Team", roomName(borin("GetRoomsWithIds", "ids", roomId)
				.getAsJsonArray("ReturnObject").get(0).getAsJsonObject()));

		// add a member through the add tile
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		Intent addIntent = shadowOf(members).getNextStartedActivityForResult().intent;
		JoinFriendActivity adder = (JoinFriendActivity) driver.open(addIntent);
		final ListView others = adder.listView.getRefreshableView();
		assertTrue("members already in are left out", idleUntil(() -> rowCount(others) == 1));
		pick(others, 0);
		adder.rightButton.performClick();
		assertTrue(idleUntil(() -> adder.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(adder).getResultCode());
		shadowOf(members).receiveResult(addIntent, Activity.RESULT_OK, null);
		assertTrue(idleUntil(() -> grid.getAdapter().getCount() == 5));
		assertEquals("Dara Quickfoot", memberNames(grid).get(3));

		// leave
		members.findViewById(R.id.exit_mulit_chat_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> members.isFinishing()));
		assertEquals(ChatMainActivity.RESULT_FINISH, shadowOf(members).getResultCode());
		shadowOf(chat).receiveResult(membersIntent, ChatMainActivity.RESULT_FINISH, null);
		assertTrue(chat.isFinishing());
		List<Integer> left = new ArrayList<Integer>();
		for (JsonElement m : borin("GetRoomMember", "roomId", roomId).getAsJsonArray("ReturnObject")) {
			left.add(m.getAsJsonObject().get("UserId").getAsInt());
		}
		assertEquals(Arrays.asList(BORIN, CAEL, DARA), left);
		assertTrue(new DataTask(MyApplication.getChatDatabase(app, ARIA)).queryRoomById(roomId).isEmpty());
	}

	@Test
	public void othersChangesToAGroupReachTheOpenRoomLive() throws Exception {
		Activity tabs = openRoomList();
		final ListView rooms = roomList();
		String roomId = borin("CreateChatRoom", "toUserIds", ARIA + "," + CAEL, "name", "Guild")
				.getAsJsonObject("ReturnObject").get("Id").getAsString();
		assertTrue("the new group reaches the room list", idleUntil(() -> rowCount(rooms) == 1));
		clickRow(rooms, 0);
		final ChatMainActivity chat = (ChatMainActivity) driver.open(shadowOf(tabs).getNextStartedActivity());
		assertTrue(idleUntil(() -> chat.rightButton.hasOnClickListeners()));

		borin("JoinRoom", "roomId", roomId, "joinUserIds", String.valueOf(DARA));
		assertTrue("the join shows in the room", idleUntil(() -> notices(chat).contains("Dara Quickfoot joined the chat")));
		assertTrue("the phone adds the member", idleUntil(() -> localMembers(roomId).contains(DARA)));
		assertEquals(Arrays.asList(BORIN, ARIA, CAEL, DARA), localMembers(roomId));

		borin("UpdateRoomInfo", "roomId", roomId, "roomName", "Night Raid");
		assertTrue("the new name is kept on the phone",
				idleUntil(() -> "Night Raid".equals(localRoomName(roomId))));
	}

	// ---- the app's screens ----

	/** The tab screen on its friends tab, whose first page is the room list. */
	private Activity openRoomList() throws Exception {
		Activity tabs = driver.open(new Intent(app, MainTabActivity.class));
		tabs.findViewById(R.id.tab_friends).performClick();
		idle();
		assertTrue("the room list is shown", idleUntil(() -> ChatRoomFragment.newInstance(1).roomList != null));
		return tabs;
	}

	private ListView roomList() {
		return ChatRoomFragment.newInstance(1).roomList.getRefreshableView();
	}

	/** The chat screen as a profile or the phone book opens it; returns once the room is in. */
	private ChatMainActivity openChatWith(int userId) throws Exception {
		final ChatMainActivity chat = (ChatMainActivity) driver.open(new Intent(app, ChatMainActivity.class)
				.putExtra("userId", userId));
		assertTrue("the room is found", idleUntil(() -> chat.room != null
				&& chat.rightButton.getVisibility() == View.VISIBLE && chat.rightButton.hasOnClickListeners()));
		return chat;
	}

	/** "<text" for a message from someone else, ">text" for one of Aria's, oldest first. */
	private static List<String> messages(ChatMainActivity chat) {
		List<String> out = new ArrayList<String>();
		ListView list = chat.chatList.getRefreshableView();
		for (int i = 0; i < rowCount(list); i++) {
			View row = row(list, i);
			if (row.findViewById(R.id.outgoing_ll).getVisibility() == View.VISIBLE) {
				out.add(">" + text(row, R.id.outgoing_message_tv));
			} else {
				out.add("<" + text(row, R.id.ingoing_message_tv));
			}
		}
		return out;
	}

	/** The room's system lines (joins, leaves, renames), oldest first. */
	private static List<String> notices(ChatMainActivity chat) {
		List<String> out = new ArrayList<String>();
		ListView list = chat.chatList.getRefreshableView();
		for (int i = 0; i < rowCount(list); i++) {
			TextView notice = (TextView) row(list, i).findViewById(R.id.common_msg_tv);
			if (notice.getVisibility() == View.VISIBLE) {
				out.add(notice.getText().toString());
			}
		}
		return out;
	}

	private static List<Boolean> checks(ListView friends) {
		List<Boolean> out = new ArrayList<Boolean>();
		for (int i = 0; i < rowCount(friends); i++) {
			out.add(((CheckedTextView) row(friends, i).findViewById(R.id.check)).isChecked());
		}
		return out;
	}

	private static List<String> memberNames(GridView grid) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			TextView name = (TextView) cell.findViewById(R.id.nickname_tv);
			out.add(name.getVisibility() == View.VISIBLE ? name.getText().toString() : "");
		}
		return out;
	}

	private static void pick(ListView friends, int index) {
		clickRow(friends, index);
	}

	// ---- Borin's device and the server's data ----

	private String borinOpensChatWithAria() throws Exception {
		return borin("GetRoom", "userId", String.valueOf(ARIA)).getAsJsonObject("ReturnObject").get("Id").getAsString();
	}

	private void borinSays(String roomId, String text) throws Exception {
		JsonObject answer = borin("SendMessage", "roomId", roomId, "content", text, "type", "0", "scope", "0");
		assertTrue(answer.toString(), answer.get("IsSuccess").getAsBoolean());
	}

	/** POSTs /chat.aspx as Borin's device. */
	private JsonObject borin(String method, String... params) throws Exception {
		StringBuilder body = new StringBuilder("method=" + method);
		for (int i = 0; i < params.length; i += 2) {
			body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/chat.aspx").openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.setRequestProperty("Cookie", Request.AUTH_COOKIE + "=" + borinCookie);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			text.write(buf, 0, n);
		}
		return JsonParser.parseString(text.toString("UTF-8")).getAsJsonObject();
	}

	private int status(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		try {
			return c.getResponseCode();
		} finally {
			c.disconnect();
		}
	}

	private ChatRoom localRoom(String roomId) {
		return new DataTask(MyApplication.getChatDatabase(app, ARIA)).queryRoomById(roomId).get(0);
	}

	private String localRoomName(String roomId) {
		return new com.google.gson.Gson().fromJson(localRoom(roomId).JsonContent, ChatRoomEntry.class).RoomName;
	}

	/** The room's members on the phone (DataTask action 4, as the members screen reads them). */
	private List<Integer> localMembers(String roomId) {
		final List<Integer> ids = new ArrayList<Integer>();
		new DataTask(4, MyApplication.getChatDatabase(app, ARIA), new DataTask.ResultCallback() {
			@Override
			public void onResult(ResultObject result) {
				for (Object m : result.getData()) {
					ids.add(((ChatRoomMember) m).UserId);
				}
			}
		}).execute(roomId);
		idle();
		return ids;
	}

	private static ChatMessageEntry entry(JsonObject message) {
		return new com.google.gson.Gson().fromJson(message.get("JsonContent").getAsString(), ChatMessageEntry.class);
	}

	private static String roomName(JsonObject room) {
		return new com.google.gson.Gson().fromJson(room.get("JsonContent").getAsString(), ChatRoomEntry.class).RoomName;
	}

	private void addFriend(int userId, String nickName) {
		if (server.store.user(userId) == null) {
			JsonObject user = server.store.user(ARIA).deepCopy();
			user.addProperty("UserId", userId);
			user.addProperty("NickName", nickName);
			server.store.array("users").add(user);
		}
		server.store.object("communityFriends").getAsJsonArray(String.valueOf(ARIA)).add(userId);
	}

	private static Object getStatic(Class<?> cls, String name) throws ReflectiveOperationException {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

}
