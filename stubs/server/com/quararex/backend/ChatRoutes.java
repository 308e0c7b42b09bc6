// Backend replacement (test scope): the chat area - POST /chat.aspx (one path, the form's method
// picks the call), the /Push long poll that GlobalChatListener keeps open, and the developer test
// screen's calls (main.TestActivity: /Listen, Close, GetRoomList, GetLatestMessages,
// GetLatestMessageCount, /webform3.aspx and the bare host it posts to).
package com.quararex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Seed key chatRooms [{Id, Type, RoomName, CreaterId, CreateTime, Members [userId]}]: the rooms
 * there at the start (the test screen's room). Rooms, members and messages live here; users come
 * from the seed's users. The caller is the signed-in user ({@link Request#userId()}). Shapes are
 * the app's chat models: ChatRoom {Id, Type (0 two-person, 1 group), LastChatTime, CreateTime,
 * IsDelete, CreaterId, LastChatUserId, JsonContent, Members}, ChatRoomMember and ChatMessage, with
 * JsonContent the JSON text of ChatRoomEntry / ChatRoomMemberEntry / ChatMessageEntry. A
 * two-person room is named, for each of its members, after the other one.
 * <p>
 * /Push answers, for the caller, what the app has not had yet: rooms it does not know (NewRooms,
 * with the unread count), the new messages of the room it is in (RoomMessage, newest first; the
 * app stores them) and, for its other rooms, how many new messages each has (ChatMessageCounts).
 * Messages counted while away are delivered once the user goes into the room. A user's own
 * messages are never sent back. With nothing new the poll waits up to {@link #pollWaitMs} and then
 * answers ReturnCode 2 (IsSuccess true, so the app keeps listening).
 */
public class ChatRoutes implements Routes {
	public static final int NOT_SIGNED_IN = -10401;
	public static final int NO_SUCH_ROOM = -10430;
	public static final int NOT_A_MEMBER = -10431;
	public static final int NO_SUCH_USER = -10432;
	public static final int BAD_REQUEST = -10433;
	/** ReturnCode of a poll that found nothing new. */
	public static final int NOTHING_NEW = 2;

	/** How long a poll waits for something new before it answers ReturnCode 2. */
	public static volatile long pollWaitMs = 20000;

	private static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

	private final Gson gson = new Gson();
	private Store store;
	/** Guards everything below; polls wait on it. */
	private final Object lock = new Object();
	private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	private long lastMessageId = 0;
	private int lastMemberId = 0;
	/** The room each user is in (GoIntoRoom until GoOutRoom). */
	private final Map<Integer, String> inRoom = new HashMap<Integer, String>();
	/** What each user's /Listen (test screen) has had, by room. */
	private final Map<String, Long> listened = new HashMap<String, Long>();

	static class Room {
		String id;
		int type;
		String name = "";
		String logo = "";
		int createrId;
		String createTime;
		String lastChatTime;
		int lastChatUserId;
		final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
		final List<JsonObject> messages = new ArrayList<JsonObject>();
	}

	/** A member and what the member's app has had of the room. */
	static class Member {
		int id;
		int userId;
		String joinTime;
		int role;
		/** The app holds the room. */
		boolean known;
		/** Highest message id the app stored (delivered or sent). */
		long delivered;
		/** Highest message id the app was told about (delivered or counted). */
		long counted;
	}

	@Override
	public void register(BackendServer server) {
		store = server.store;
		for (JsonElement e : store.array("chatRooms")) {
			JsonObject seeded = e.getAsJsonObject();
			Room room = new Room();
			room.id = seeded.get("Id").getAsString();
			room.type = seeded.get("Type").getAsInt();
			room.name = seeded.get("RoomName").getAsString();
			room.createrId = seeded.get("CreaterId").getAsInt();
			room.createTime = seeded.get("CreateTime").getAsString();
			room.lastChatTime = room.createTime;
			rooms.put(room.id, room);
			for (JsonElement member : seeded.getAsJsonArray("Members")) {
				addMember(room, member.getAsInt(), member.getAsInt() == room.createrId ? 1 : 0);
			}
		}
		server.route("/chat.aspx", this::chat);
		server.route("/Push", req -> poll(req));
		server.route("/Listen", req -> listen(req));
		// the test screen's page and connection check
		server.route("/webform3.aspx", req -> new Raw("text/plain; charset=utf-8", "OK".getBytes("UTF-8")));
		server.route("/", req -> new Raw("text/plain; charset=utf-8", "OK".getBytes("UTF-8")));
	}

	private Object chat(Request req) {
		String method = req.str("method", "");
		int me = req.userId();
		if (me == 0 || store.user(me) == null) {
			return Envelope.fail(NOT_SIGNED_IN, "Please sign in first");
		}
		synchronized (lock) {
			switch (method) {
			case "GetRoom":
				return getRoom(me, req.integer("userId", 0));
			case "CreateChatRoom":
				return createRoom(me, req.str("toUserIds", ""), req.str("name", ""));
			case "GetRoomMember":
				return withRoom(me, req, room -> Envelope.ok(memberViews(room)));
			case "GoIntoRoom":
				return withRoom(me, req, room -> {
					inRoom.put(me, room.id);
					lock.notifyAll();
					return Envelope.ok(null);
				});
			case "GoOutRoom":
				if (req.str("roomId", "").equals(inRoom.get(me))) {
					inRoom.remove(me);
				}
				return Envelope.ok(null);
			case "SendMessage":
				return withRoom(me, req, room -> Envelope.ok(sendMessage(room, me, req)));
			case "JoinRoom":
				Room asked = rooms.get(req.str("roomId", ""));
				Set<Integer> named = parseIds(req.str("joinUserIds", ""));
				if (asked != null && !asked.members.containsKey(me) && !named.isEmpty()
						&& asked.members.keySet().containsAll(named)) {
					// joining a room of the members it names (the test screen's room): the caller
					// joins and is answered the room
					addMember(asked, me, 0);
					systemMessage(asked, me, 3, nick(me), nick(me) + " joined the chat");
					lock.notifyAll();
					return Envelope.ok(roomView(asked, me));
				}
				return withRoom(me, req, room -> joinRoom(room, me, req.str("joinUserIds", "")));
			case "UpdateRoomInfo":
				return withRoom(me, req, room -> renameRoom(room, me, req.str("roomName", "").trim()));
			case "QuitRoom":
				return withRoom(me, req, room -> quitRoom(room, me, req.integer("userId", 0)));
			case "Reset":
				// the device's previous user stops listening
				int old = req.integer("oldUserId", 0);
				if (old != 0 && old != me) {
					inRoom.remove(old);
				}
				lock.notifyAll();
				return Envelope.ok(null);
			case "GetRoomsWithIds":
				return roomsWithIds(me, req.str("ids", ""));
			case "GetRoomList":
				return Envelope.ok(roomList(me));
			case "Close":
				return Envelope.ok(null);
			case "GetLatestMessages":
				return withRoom(me, req, room -> Envelope.ok(latest(room, 20)));
			case "GetLatestMessageCount":
				return Envelope.ok(unreadCounts(me));
			default:
				return Envelope.fail(BAD_REQUEST, "Unknown method: " + method);
			}
		}
	}

	private interface RoomCall {
		Object call(Room room);
	}

	/** Runs call for the room named by roomId when the caller is one of its members. */
	private Object withRoom(int me, Request req, RoomCall call) {
		Room room = rooms.get(req.str("roomId", ""));
		if (room == null) {
			return Envelope.fail(NO_SUCH_ROOM, "This chat no longer exists");
		}
		if (!room.members.containsKey(me)) {
			return Envelope.fail(NOT_A_MEMBER, "You are not in this chat");
		}
		return call.call(room);
	}

	// ---- rooms ----

	private Envelope getRoom(int me, int other) {
		if (other == 0 || other == me || store.user(other) == null) {
			return Envelope.fail(NO_SUCH_USER, "This user cannot be found");
		}
		Room found = null;
		for (Room room : rooms.values()) {
			if (room.type == 0 && room.members.containsKey(me) && room.members.containsKey(other)) {
				found = room;
				break;
			}
		}
		if (found == null) {
			found = newRoom(0, me, "");
			addMember(found, me, 1);
			addMember(found, other, 0);
		}
		found.members.get(me).known = true;
		return Envelope.ok(roomView(found, me));
	}

	private Envelope createRoom(int me, String toUserIds, String name) {
		// the creator first
		Set<Integer> ids = new LinkedHashSet<Integer>();
		ids.add(me);
		ids.addAll(parseIds(toUserIds));
		for (Integer id : ids) {
			if (store.user(id) == null) {
				return Envelope.fail(NO_SUCH_USER, "This user cannot be found");
			}
		}
		if (ids.size() < 2) {
			return Envelope.fail(BAD_REQUEST, "Pick someone to chat with");
		}
		Room room = newRoom(1, me, name);
		for (Integer id : ids) {
			addMember(room, id, id == me ? 1 : 0);
		}
		room.members.get(me).known = true;
		lock.notifyAll();
		return Envelope.ok(roomView(room, me));
	}

	private Envelope joinRoom(Room room, int me, String joinUserIds) {
		Set<Integer> ids = parseIds(joinUserIds);
		if (ids.isEmpty()) {
			return Envelope.fail(BAD_REQUEST, "Pick someone to add");
		}
		if (ids.size() == 1 && ids.contains(me)) {
			// a member joining the room itself (the test screen) is answered the room
			return Envelope.ok(roomView(room, me));
		}
		for (Integer id : ids) {
			if (store.user(id) == null) {
				return Envelope.fail(NO_SUCH_USER, "This user cannot be found");
			}
		}
		for (Integer id : ids) {
			if (!room.members.containsKey(id)) {
				addMember(room, id, 0);
				// type 3: members add the user to their copy of the room
				systemMessage(room, id, 3, nick(id), nick(id) + " joined the chat");
			}
		}
		room.members.get(me).delivered = lastMessageId;
		room.members.get(me).counted = lastMessageId;
		lock.notifyAll();
		return Envelope.ok(memberViews(room));
	}

	private Envelope renameRoom(Room room, int me, String name) {
		if (room.type == 0) {
			return Envelope.fail(BAD_REQUEST, "A two-person chat has no name of its own");
		}
		if (name.isEmpty()) {
			return Envelope.fail(BAD_REQUEST, "Please enter a name");
		}
		room.name = name;
		// type 4: the new name travels as the message's NickName
		systemMessage(room, me, 4, name, nick(me) + " renamed the chat to " + name);
		room.members.get(me).delivered = lastMessageId;
		room.members.get(me).counted = lastMessageId;
		lock.notifyAll();
		return Envelope.ok(null);
	}

	private Envelope quitRoom(Room room, int me, int userId) {
		if (userId != me) {
			return Envelope.fail(BAD_REQUEST, "You can only leave a chat yourself");
		}
		if (room.type == 0) {
			return Envelope.fail(BAD_REQUEST, "A two-person chat cannot be left");
		}
		room.members.remove(me);
		if (room.id.equals(inRoom.get(me))) {
			inRoom.remove(me);
		}
		if (room.members.isEmpty()) {
			rooms.remove(room.id);
		} else {
			// type 2: the members fetch the member list again
			systemMessage(room, me, 2, nick(me), nick(me) + " left the chat");
		}
		lock.notifyAll();
		return Envelope.ok(null);
	}

	private Envelope roomsWithIds(int me, String ids) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (String id : ids.split(",")) {
			Room room = rooms.get(id.trim());
			if (room != null && room.members.containsKey(me)) {
				room.members.get(me).known = true;
				out.add(roomView(room, me));
			}
		}
		return Envelope.ok(out);
	}

	private List<JsonObject> roomList(int me) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (Room room : rooms.values()) {
			if (room.members.containsKey(me)) {
				out.add(roomView(room, me));
			}
		}
		return out;
	}

	private Room newRoom(int type, int creater, String name) {
		Room room = new Room();
		room.id = UUID.randomUUID().toString();
		room.type = type;
		room.name = name == null ? "" : name;
		room.createrId = creater;
		room.createTime = now();
		room.lastChatTime = room.createTime;
		rooms.put(room.id, room);
		return room;
	}

	private void addMember(Room room, int userId, int role) {
		Member m = new Member();
		m.id = ++lastMemberId;
		m.userId = userId;
		m.role = role;
		m.joinTime = now();
		// a new member is not sent what was said before
		m.delivered = lastMessageId;
		m.counted = lastMessageId;
		room.members.put(userId, m);
	}

	// ---- messages ----

	private String sendMessage(Room room, int me, Request req) {
		String content = req.str("content");
		String pic = req.str("pic");
		JsonObject user = store.user(me);
		Map<String, String> entry = new LinkedHashMap<String, String>();
		entry.put("HeadImg", req.str("headImg", str(user, "HeadImage")));
		entry.put("NickName", req.str("nickName", str(user, "NickName")));
		entry.put("Message", content);
		entry.put("PIC", pic);
		JsonObject message = addMessage(room, me, req.integer("type", pic != null && !pic.isEmpty() ? 1 : 0),
				req.integer("scope", 0), req.str("guid", UUID.randomUUID().toString()), entry);
		// the sender's app stores its own message
		Member sender = room.members.get(me);
		sender.known = true;
		sender.delivered = lastMessageId;
		sender.counted = lastMessageId;
		lock.notifyAll();
		return message.get("CreateTime").getAsString();
	}

	private void systemMessage(Room room, int userId, int type, String nickName, String text) {
		Map<String, String> entry = new LinkedHashMap<String, String>();
		entry.put("HeadImg", str(store.user(userId), "HeadImage"));
		entry.put("NickName", nickName);
		entry.put("Message", text);
		addMessage(room, userId, type, 0, UUID.randomUUID().toString(), entry);
	}

	private JsonObject addMessage(Room room, int userId, int type, int scope, String guid, Map<String, String> entry) {
		JsonObject m = new JsonObject();
		m.addProperty("Id", ++lastMessageId);
		m.addProperty("GUID", guid);
		m.addProperty("RoomId", room.id);
		m.addProperty("UserId", userId);
		m.addProperty("Type", type);
		m.addProperty("Scope", scope);
		m.addProperty("CreateTime", now());
		m.addProperty("IsDelete", 0);
		m.addProperty("JsonContent", gson.toJson(entry));
		room.messages.add(m);
		room.lastChatTime = m.get("CreateTime").getAsString();
		room.lastChatUserId = userId;
		return m;
	}

	/** The room's newest messages, newest first. */
	private static List<JsonObject> latest(Room room, int count) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (int i = room.messages.size() - 1; i >= 0 && out.size() < count; i--) {
			out.add(room.messages.get(i));
		}
		return out;
	}

	/** Messages after id from others than userId, newest first. */
	private static List<JsonObject> othersAfter(Room room, int userId, long id) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (int i = room.messages.size() - 1; i >= 0; i--) {
			JsonObject m = room.messages.get(i);
			if (m.get("Id").getAsLong() <= id) {
				break;
			}
			if (m.get("UserId").getAsInt() != userId) {
				out.add(m);
			}
		}
		return out;
	}

	private Map<String, Integer> unreadCounts(int me) {
		Map<String, Integer> out = new LinkedHashMap<String, Integer>();
		for (Room room : rooms.values()) {
			Member m = room.members.get(me);
			if (m != null) {
				out.put(room.id, othersAfter(room, me, m.delivered).size());
			}
		}
		return out;
	}

	// ---- the long poll ----

	private Object poll(Request req) {
		int me = req.userId();
		if (me == 0 || store.user(me) == null) {
			return Envelope.fail(NOT_SIGNED_IN, "Please sign in first");
		}
		long deadline = System.currentTimeMillis() + pollWaitMs;
		synchronized (lock) {
			while (true) {
				JsonObject news = collect(me);
				if (news != null) {
					return Envelope.ok(news);
				}
				long left = deadline - System.currentTimeMillis();
				if (left <= 0 || !await(left)) {
					return new Envelope(NOTHING_NEW, true, "", null);
				}
			}
		}
	}

	/** Waits on the lock up to ms; false when the server is stopping. */
	private boolean await(long ms) {
		try {
			lock.wait(ms);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	/** What me's app has not had yet, or null; marks it as had. */
	private JsonObject collect(int me) {
		List<JsonObject> newRooms = new ArrayList<JsonObject>();
		List<JsonObject> counts = new ArrayList<JsonObject>();
		List<JsonObject> roomMessages = new ArrayList<JsonObject>();
		for (Room room : rooms.values()) {
			Member m = room.members.get(me);
			if (m == null) {
				continue;
			}
			List<JsonObject> unseen = othersAfter(room, me, Math.max(m.delivered, m.counted));
			if (!m.known) {
				JsonObject view = roomView(room, me);
				newRooms.add(view);
				m.known = true;
				m.counted = lastMessageId;
			} else if (room.id.equals(inRoom.get(me)) && roomMessages.isEmpty()) {
				List<JsonObject> undelivered = othersAfter(room, me, m.delivered);
				if (!undelivered.isEmpty()) {
					roomMessages.addAll(undelivered);
					m.delivered = lastMessageId;
					m.counted = lastMessageId;
				}
			} else if (!unseen.isEmpty()) {
				counts.add(oldRoom(room, me, unseen.size()));
				m.counted = lastMessageId;
			}
		}
		Map<String, Integer> modules = FriendsRoutes.newRequestCounts(store, me);
		if (newRooms.isEmpty() && counts.isEmpty() && roomMessages.isEmpty() && modules.isEmpty()) {
			return null;
		}
		JsonObject latest = new JsonObject();
		latest.add("NewRooms", gson.toJsonTree(newRooms));
		latest.add("ChatMessageCounts", gson.toJsonTree(counts));
		JsonObject news = new JsonObject();
		news.add("RoomMessage", gson.toJsonTree(roomMessages));
		news.add("LatestMessageCount", latest);
		news.add("ModuleMessageCount", gson.toJsonTree(modules));
		return news;
	}

	/** The test screen's poll: the room's messages since this user's last /Listen, or code 2. */
	private Object listen(Request req) {
		int me = req.userId();
		String key = me + "/" + req.str("roomId", "");
		long deadline = System.currentTimeMillis() + pollWaitMs;
		synchronized (lock) {
			Room room = rooms.get(req.str("roomId", ""));
			if (room == null || !room.members.containsKey(me)) {
				return Envelope.fail(NO_SUCH_ROOM, "This chat no longer exists");
			}
			Long since = listened.get(key);
			if (since == null) {
				since = room.members.get(me).delivered;
			}
			while (true) {
				List<JsonObject> news = othersAfter(room, me, since);
				if (!news.isEmpty()) {
					listened.put(key, lastMessageId);
					return Envelope.ok(news);
				}
				long left = deadline - System.currentTimeMillis();
				if (left <= 0 || !await(left)) {
					return new Envelope(NOTHING_NEW, true, "", null);
				}
			}
		}
	}

	// ---- views in the app's shapes ----

	private JsonObject roomView(Room room, int viewer) {
		JsonObject v = new JsonObject();
		v.addProperty("Id", room.id);
		v.addProperty("Type", room.type);
		v.addProperty("LastChatTime", room.lastChatTime);
		v.addProperty("CreateTime", room.createTime);
		v.addProperty("IsDelete", 0);
		v.addProperty("CreaterId", room.createrId);
		v.addProperty("LastChatUserId", room.lastChatUserId);
		Member m = room.members.get(viewer);
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("RoomName", roomName(room, viewer));
		entry.put("RoomLogo", roomLogo(room, viewer));
		entry.put("Description", "");
		entry.put("Notice", "");
		entry.put("OfflineMsgCount", m == null ? 0 : othersAfter(room, viewer, m.delivered).size());
		JsonObject last = room.messages.isEmpty() ? null : room.messages.get(room.messages.size() - 1);
		JsonObject lastEntry = last == null ? null : gson.fromJson(last.get("JsonContent").getAsString(), JsonObject.class);
		entry.put("LastChatUserName", lastEntry == null ? "" : str(lastEntry, "NickName"));
		entry.put("LastChatUserHeadImg", lastEntry == null ? "" : str(lastEntry, "HeadImg"));
		entry.put("LastChatMessage", lastEntry == null ? "" : summary(lastEntry));
		v.addProperty("JsonContent", gson.toJson(entry));
		v.add("Members", gson.toJsonTree(memberViews(room)));
		return v;
	}

	private JsonObject oldRoom(Room room, int viewer, int count) {
		JsonObject last = room.messages.get(room.messages.size() - 1);
		JsonObject lastEntry = gson.fromJson(last.get("JsonContent").getAsString(), JsonObject.class);
		JsonObject o = new JsonObject();
		o.addProperty("RoomId", room.id);
		o.addProperty("RoomName", roomName(room, viewer));
		o.addProperty("RoomLogo", roomLogo(room, viewer));
		o.addProperty("Type", room.type);
		o.addProperty("Count", count);
		o.addProperty("LastChatUserHeadImg", str(lastEntry, "HeadImg"));
		o.addProperty("LastChatUserName", str(lastEntry, "NickName"));
		o.addProperty("LastChatUserId", last.get("UserId").getAsInt());
		o.addProperty("LastChatMessage", summary(lastEntry));
		o.addProperty("LastChatTime", room.lastChatTime);
		return o;
	}

	private List<JsonObject> memberViews(Room room) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (Member m : room.members.values()) {
			JsonObject v = new JsonObject();
			v.addProperty("Id", m.id);
			v.addProperty("RoomId", room.id);
			v.addProperty("UserId", m.userId);
			v.addProperty("JoinTime", m.joinTime);
			v.addProperty("LastMessageId", m.delivered);
			v.addProperty("IsTop", 0);
			v.addProperty("NoticeType", 0);
			v.addProperty("IsAllowChat", 1);
			v.addProperty("IsDelete", 0);
			v.addProperty("CreateTime", m.joinTime);
			v.addProperty("Job", 0);
			v.addProperty("Role", m.role);
			Map<String, String> entry = new LinkedHashMap<String, String>();
			JsonObject user = store.user(m.userId);
			entry.put("HeadImg", str(user, "HeadImage"));
			entry.put("NickName", str(user, "NickName"));
			entry.put("Description", "");
			v.addProperty("JsonContent", gson.toJson(entry));
			out.add(v);
		}
		return out;
	}

	/** A two-person room is named after the other member; a group after its name. */
	private String roomName(Room room, int viewer) {
		if (room.type == 0) {
			for (Integer id : room.members.keySet()) {
				if (id != viewer) {
					return nick(id);
				}
			}
		}
		return room.name;
	}

	private String roomLogo(Room room, int viewer) {
		if (room.type == 0) {
			for (Integer id : room.members.keySet()) {
				if (id != viewer) {
					return str(store.user(id), "HeadImage");
				}
			}
		}
		return room.logo;
	}

	/** The last message as the room list shows it: its text, else "[Picture]". */
	private static String summary(JsonObject entry) {
		String text = str(entry, "Message");
		return text.isEmpty() && !str(entry, "PIC").isEmpty() ? "[Picture]" : text;
	}

	private String nick(int userId) {
		return str(store.user(userId), "NickName");
	}

	private static String str(JsonObject o, String field) {
		return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
	}

	private static Set<Integer> parseIds(String text) {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		for (String part : text.split(",")) {
			try {
				if (!part.trim().isEmpty()) {
					ids.add(Integer.parseInt(part.trim()));
				}
			} catch (NumberFormatException e) {
				// not an id
			}
		}
		return ids;
	}

	/** Server time as the chat models carry it, e.g. "2014-05-06T12:00:00+0800". */
	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format.format(new Date());
	}
}
