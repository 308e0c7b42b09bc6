// Backend replacement (test scope): the game tools area - the missions calendar (month list, a
// mission, accept, reward, rooms and their members), rankings (categories, tables, the old top
// lists), a character's and a guild's detail, the code activities (list, draw, buy, the activation
// code) and the gift box, and the 2048 score (signed upload, best score).
package com.quararex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Seed keys (seed.json):
 * <ul>
 * <li>missions [Mission.BaseMission fields without the user's part, plus the default Status and
 * IsAccept; MissionDate "yyyy-MM-dd", or MonthOffset and Day: that day of the month MonthOffset
 * months from now]; missionRooms [{RoomId, MissionId, Members [{UserId, MissionInstanceId,
 * IsRoomCreater}]}]; missionStates {"userId:missionId": {Status, IsAccept}} (the user's own
 * state; missing means the mission's default).</li>
 * <li>rankingCategories [RankingCategoryModel.BaseRankingCategory]; rankingTables {"type:childtype":
 * {table_label, IsDetail, Message, rows [BaseTableEntry without place, plus WorldId]}};
 * topRankings {"5"|"4"|"1": [BaseRanking without its place]} (the old lists; "1" rows carry
 * ability_code). Rankings go highest value first (a table's value, play_time, guild_score,
 * ability_point per ability_code), and their places number them in that order.</li>
 * <li>characters [RoleDetailModel.BaseRoleDetail]; guilds [GuildDetailModel.BaseGuildDetail].</li>
 * <li>acts [ActiveCodeModel.BaseActiveCode plus Codes [code] (Type 1) or Gift (html, other
 * types)]; activationCodes {DrawScore, BuyScore, Codes [code], Given {userId: code}};
 * giftBoxes [Gift.BaseGift] (each user's gift box, the newest last).</li>
 * <li>scores2048 {userId: best score}.</li>
 * </ul>
 * The user is Request.userId(); scores are the users' CurrentScore. Mission status: 0 open, 1
 * accepted, 2 finished (the reward may be claimed), 4 reward sent, 8 waiting in a room.
 */
public class GameRoutes implements Routes {
	public static final int NOT_SIGNED_IN = -10470;
	public static final int NO_SUCH_MISSION = -10471;
	public static final int NOT_NOW = -10472;
	public static final int NO_SUCH_ROOM = -10473;
	public static final int ROOM_FULL = -10474;
	public static final int NOT_ROOM_OWNER = -10475;
	public static final int NO_SUCH_ITEM = -10476;
	public static final int NOT_ENOUGH_SCORE = -10477;
	public static final int NONE_LEFT = -10478;
	public static final int BAD_SCORE = -10479;

	/** Signs userId in as a device of that user would (for tests): its auth cookie's value. */
	public static String signIn(BackendServer server, int userId) {
		return server.store.newToken(userId);
	}

	@Override
	public void register(BackendServer server) {
		final Store s = server.store;
		server.route("/mission/getlist.aspx", req -> missionMonth(s, req));
		server.route("/mission/get.aspx", req -> mission(s, req, false));
		server.route("/Mission/Room.aspx", req -> mission(s, req, false));
		server.route("/Mission/Member.aspx", req -> mission(s, req, true));
		server.route("/mission/accept.aspx", req -> accept(s, req));
		server.route("/Mission/GetReward.aspx", req -> reward(s, req));
		server.route("/Mission/Dismiss.aspx", req -> dismiss(s, req));
		server.route("/Mission/KickOut.aspx", req -> kickOut(s, req));

		server.route("/DS/Ranking/GetRankingCategory.aspx", req -> Envelope.ok(s.array("rankingCategories")));
		server.route("/DS/Ranking/GetList.aspx", req -> rankingTable(s, req));
		server.route("/DS/Ranking/Top.aspx", req -> topRanking(s, req));
		server.route("/GameInfo/CharacterInfo.aspx", req -> detail(s, "characters", "CharacterID", req));
		server.route("/GameInfo/GuildInfo.aspx", req -> detail(s, "guilds", "GuildID", req));

		server.route("/act/getactlist.aspx", req -> acts(s, req));
		server.route("/act/drawcode.aspx", req -> getCode(s, req, false));
		server.route("/act/buyCode.aspx", req -> getCode(s, req, true));
		server.route("/DS/Act/drawActivationCode.aspx", req -> activationCode(s, req, false));
		server.route("/DS/Act/buyActivationCode.aspx", req -> activationCode(s, req, true));
		server.route("/Act/GetGiftBoxList.aspx", req -> giftBox(s, req));

		server.signed("/games/2048.aspx", "number", "score", "timestamp");
		server.route("/games/2048.aspx", req -> sendScore(s, req));
		server.route("/Games/MyTopScore.aspx", req -> {
			JsonElement best = s.object("scores2048").get(String.valueOf(req.userId()));
			return Envelope.ok(best == null ? 0 : best.getAsLong());
		});
	}

	// ---- missions

	/** The mission's date, "yyyy-MM-dd". */
	static String missionDate(JsonObject mission) {
		if (mission.has("MissionDate")) {
			return mission.get("MissionDate").getAsString();
		}
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, mission.has("MonthOffset") ? mission.get("MonthOffset").getAsInt() : 0);
		c.set(Calendar.DAY_OF_MONTH, Math.min(mission.get("Day").getAsInt(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	/** "2014-7-1" or "2014-07-01" as "2014-07-01"; null when it is not a date. */
	private static String padDate(String date) {
		String[] p = date == null ? new String[0] : date.trim().split("-");
		try {
			return p.length != 3 ? null : String.format(Locale.US, "%04d-%02d-%02d", Integer.parseInt(p[0]),
					Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The user's state of mission (created from the mission's defaults). */
	private static JsonObject state(Store s, int userId, JsonObject mission) {
		JsonObject states = s.object("missionStates");
		String key = userId + ":" + mission.get("Id").getAsInt();
		if (!states.has(key)) {
			JsonObject st = new JsonObject();
			st.addProperty("Status", mission.has("Status") ? mission.get("Status").getAsInt() : 0);
			st.addProperty("IsAccept", mission.has("IsAccept") ? mission.get("IsAccept").getAsInt() : 0);
			states.add(key, st);
		}
		return states.getAsJsonObject(key);
	}

	private static JsonObject roomOf(Store s, int missionId, int userId) {
		for (JsonElement e : s.array("missionRooms")) {
			JsonObject room = e.getAsJsonObject();
			if (room.get("MissionId").getAsInt() == missionId && member(room, userId) != null) {
				return room;
			}
		}
		return null;
	}

	private static JsonObject member(JsonObject room, int userId) {
		for (JsonElement m : room.getAsJsonArray("Members")) {
			if (m.getAsJsonObject().get("UserId").getAsInt() == userId) {
				return m.getAsJsonObject();
			}
		}
		return null;
	}

	private static int creatorOf(JsonObject room) {
		for (JsonElement m : room.getAsJsonArray("Members")) {
			if (m.getAsJsonObject().get("IsRoomCreater").getAsInt() == 1) {
				return m.getAsJsonObject().get("UserId").getAsInt();
			}
		}
		return 0;
	}

	private static void copy(JsonObject from, String field, JsonObject to, String as) {
		JsonElement v = from == null ? null : from.get(field);
		to.addProperty(as, v == null || v.isJsonNull() ? "" : v.getAsString());
	}

	/** A room member or a room row as the app reads it: the user's names and picture. */
	private static JsonObject person(Store s, int userId) {
		JsonObject user = s.user(userId);
		JsonObject p = new JsonObject();
		p.addProperty("UserId", userId);
		copy(user, "NickName", p, "NickName");
		copy(user, "CharacterName", p, "CharacterName");
		copy(user, "PartitionName", p, "PartitionName");
		copy(user, "WorldName", p, "WorldName");
		copy(user, "HeadImage", p, "HeadImage");
		return p;
	}

	/** Missions from begindate to enddate grouped by day, each with the user's status. */
	private static Envelope missionMonth(Store s, Request req) {
		String begin = padDate(req.str("begindate"));
		String end = padDate(req.str("enddate"));
		int userId = req.userId();
		JsonArray days = new JsonArray();
		synchronized (s) {
			List<String> dates = new ArrayList<String>();
			List<JsonObject> missions = new ArrayList<JsonObject>();
			for (JsonElement e : s.array("missions")) {
				JsonObject m = e.getAsJsonObject();
				String date = missionDate(m);
				if ((begin == null || date.compareTo(begin) >= 0) && (end == null || date.compareTo(end) <= 0)) {
					dates.add(date);
					missions.add(m);
				}
			}
			for (int i = 0; i < missions.size(); i++) {
				String date = dates.get(i);
				JsonObject day = null;
				for (JsonElement d : days) {
					if (d.getAsJsonObject().get("MissionDate").getAsString().equals(date)) {
						day = d.getAsJsonObject();
					}
				}
				if (day == null) {
					day = new JsonObject();
					day.addProperty("MissionDate", date);
					day.add("Missions", new JsonArray());
					days.add(day);
				}
				JsonObject m = missions.get(i);
				JsonObject st = state(s, userId, m);
				JsonObject row = new JsonObject();
				row.add("MissionDailyId", m.get("Id"));
				row.add("Title", m.get("Title"));
				row.add("Type", m.get("Type"));
				row.add("Status", st.get("Status"));
				row.add("IsAccept", st.get("IsAccept"));
				day.getAsJsonArray("Missions").add(row);
			}
		}
		return Envelope.ok(days);
	}

	/**
	 * One mission with the user's part: status, whether they are in a room of it (and its
	 * creator), the mission's rooms and, with members set, the members of the user's room.
	 */
	private static Envelope mission(Store s, Request req, boolean members) {
		int userId = req.userId();
		synchronized (s) {
			JsonObject m = s.find("missions", "Id", req.integer("id", -1));
			if (m == null) {
				return Envelope.fail(NO_SUCH_MISSION, "This mission no longer exists");
			}
			JsonObject out = m.deepCopy();
			out.remove("MonthOffset");
			out.remove("Day");
			out.addProperty("MissionDate", missionDate(m));
			JsonObject st = state(s, userId, m);
			JsonObject mine = roomOf(s, m.get("Id").getAsInt(), userId);
			out.add("Status", st.get("Status"));
			out.add("IsAccept", st.get("IsAccept"));
			out.addProperty("IsInRoom", mine == null ? 0 : 1);
			out.addProperty("IsRoomCreater", mine != null && creatorOf(mine) == userId ? 1 : 0);
			out.addProperty("CurrentRoomId", mine == null ? "" : mine.get("RoomId").getAsString());
			if (m.get("Type").getAsInt() == 3) {
				// a mass mission counts everyone who accepted it
				int accepted = m.has("CurrentMemberCount") ? m.get("CurrentMemberCount").getAsInt() : 0;
				for (java.util.Map.Entry<String, JsonElement> e : s.object("missionStates").entrySet()) {
					if (e.getKey().endsWith(":" + m.get("Id").getAsInt())
							&& e.getValue().getAsJsonObject().get("IsAccept").getAsInt() == 1) {
						accepted++;
					}
				}
				out.addProperty("CurrentMemberCount", accepted);
			}
			JsonArray rooms = new JsonArray();
			for (JsonElement e : s.array("missionRooms")) {
				JsonObject room = e.getAsJsonObject();
				if (room.get("MissionId").getAsInt() != m.get("Id").getAsInt()) {
					continue;
				}
				JsonObject row = person(s, creatorOf(room));
				row.add("RoomId", room.get("RoomId"));
				row.addProperty("RoomCount", room.getAsJsonArray("Members").size());
				row.add("AtLeast", m.get("AtLeast"));
				rooms.add(row);
			}
			out.add("Rooms", rooms);
			JsonArray list = new JsonArray();
			if (members && mine != null) {
				for (JsonElement e : mine.getAsJsonArray("Members")) {
					JsonObject mem = e.getAsJsonObject();
					JsonObject row = person(s, mem.get("UserId").getAsInt());
					row.add("RoomId", mine.get("RoomId"));
					row.add("IsRoomCreater", mem.get("IsRoomCreater"));
					row.add("MissionInstanceId", mem.get("MissionInstanceId"));
					row.add("Status", st.get("Status"));
					list.add(row);
				}
			}
			out.add("Members", list);
			if (!out.has("Items")) {
				out.add("Items", new JsonArray());
			}
			return Envelope.ok(out);
		}
	}

	private static int nextInstanceId(Store s) {
		int max = 9000;
		for (JsonElement e : s.array("missionRooms")) {
			for (JsonElement m : e.getAsJsonObject().getAsJsonArray("Members")) {
				max = Math.max(max, m.getAsJsonObject().get("MissionInstanceId").getAsInt());
			}
		}
		return max + 1;
	}

	/** Takes userId out of any room of the mission (a creator leaving ends the room). */
	private static void leaveRooms(Store s, int missionId, int userId) {
		JsonObject room;
		while ((room = roomOf(s, missionId, userId)) != null) {
			if (creatorOf(room) == userId) {
				endRoom(s, room);
			} else {
				room.getAsJsonArray("Members").remove(member(room, userId));
				state(s, userId, s.find("missions", "Id", missionId)).addProperty("Status", 0);
			}
		}
	}

	/** Ends a room: its members are back to an open mission. */
	private static void endRoom(Store s, JsonObject room) {
		JsonObject mission = s.find("missions", "Id", room.get("MissionId").getAsInt());
		for (JsonElement m : room.getAsJsonArray("Members")) {
			JsonObject st = state(s, m.getAsJsonObject().get("UserId").getAsInt(), mission);
			st.addProperty("Status", 0);
			st.addProperty("IsAccept", 0);
		}
		s.array("missionRooms").remove(room);
	}

	/**
	 * Accepts a mission. A multi-people mission (type 2) instead creates a room (no roomid) or
	 * joins the room roomid; the user then waits in it (status 8).
	 */
	private static Envelope accept(Store s, Request req) {
		int userId = req.userId();
		synchronized (s) {
			if (s.user(userId) == null) {
				return Envelope.fail(NOT_SIGNED_IN, "Please sign in first");
			}
			JsonObject m = s.find("missions", "Id", req.integer("id", -1));
			if (m == null) {
				return Envelope.fail(NO_SUCH_MISSION, "This mission no longer exists");
			}
			JsonObject st = state(s, userId, m);
			int missionId = m.get("Id").getAsInt();
			if (m.get("Type").getAsInt() != 2) {
				if (m.get("Type").getAsInt() == 1 || st.get("Status").getAsInt() != 0) {
					return Envelope.fail(NOT_NOW, "This mission cannot be accepted now");
				}
				st.addProperty("Status", 1);
				st.addProperty("IsAccept", 1);
				return Envelope.ok(null);
			}
			String roomId = req.str("roomid");
			JsonObject room;
			if (roomId == null || roomId.isEmpty()) {
				if (roomOf(s, missionId, userId) != null) {
					return Envelope.fail(NOT_NOW, "You are already in a room of this mission");
				}
				room = new JsonObject();
				room.addProperty("RoomId", "R" + nextInstanceId(s));
				room.addProperty("MissionId", missionId);
				room.add("Members", new JsonArray());
				s.array("missionRooms").add(room);
			} else {
				room = s.find("missionRooms", "RoomId", roomId);
				if (room == null || room.get("MissionId").getAsInt() != missionId) {
					return Envelope.fail(NO_SUCH_ROOM, "This room no longer exists");
				}
				if (member(room, userId) != null) {
					return Envelope.fail(NOT_NOW, "You are already in this room");
				}
				if (m.has("UpTo") && room.getAsJsonArray("Members").size() >= m.get("UpTo").getAsInt()) {
					return Envelope.fail(ROOM_FULL, "This room is full");
				}
				leaveRooms(s, missionId, userId);
			}
			JsonObject mem = new JsonObject();
			mem.addProperty("UserId", userId);
			mem.addProperty("MissionInstanceId", nextInstanceId(s));
			mem.addProperty("IsRoomCreater", room.getAsJsonArray("Members").size() == 0 ? 1 : 0);
			room.getAsJsonArray("Members").add(mem);
			st.addProperty("Status", 8);
			return Envelope.ok(null);
		}
	}

	/** Claims the reward of a finished mission: the reward is sent (status 4). */
	private static Envelope reward(Store s, Request req) {
		synchronized (s) {
			JsonObject m = s.find("missions", "Id", req.integer("id", -1));
			if (m == null) {
				return Envelope.fail(NO_SUCH_MISSION, "This mission no longer exists");
			}
			JsonObject st = state(s, req.userId(), m);
			int status = st.get("Status").getAsInt();
			if (status != 2 && status != 3) {
				return Envelope.fail(NOT_NOW, "Finish the mission first");
			}
			st.addProperty("Status", 4);
			return Envelope.ok(null);
		}
	}

	/** The room's creator ends it. */
	private static Envelope dismiss(Store s, Request req) {
		synchronized (s) {
			JsonObject room = s.find("missionRooms", "RoomId", req.str("roomId", ""));
			if (room == null) {
				return Envelope.fail(NO_SUCH_ROOM, "This room no longer exists");
			}
			if (creatorOf(room) != req.userId()) {
				return Envelope.fail(NOT_ROOM_OWNER, "Only the room's creator can dismiss it");
			}
			endRoom(s, room);
			return Envelope.ok(null);
		}
	}

	/** Takes a member out of a room: the creator removes anyone, a member removes themselves. */
	private static Envelope kickOut(Store s, Request req) {
		int instanceId = req.integer("instanceId", -1);
		int userId = req.userId();
		synchronized (s) {
			for (JsonElement e : s.array("missionRooms")) {
				JsonObject room = e.getAsJsonObject();
				for (JsonElement me : room.getAsJsonArray("Members")) {
					JsonObject mem = me.getAsJsonObject();
					if (mem.get("MissionInstanceId").getAsInt() != instanceId) {
						continue;
					}
					int memberId = mem.get("UserId").getAsInt();
					if (memberId != userId && creatorOf(room) != userId) {
						return Envelope.fail(NOT_ROOM_OWNER, "Only the room's creator can remove members");
					}
					if (memberId == creatorOf(room)) {
						endRoom(s, room);
					} else {
						room.getAsJsonArray("Members").remove(mem);
						state(s, memberId, s.find("missions", "Id", room.get("MissionId").getAsInt()))
								.addProperty("Status", 0);
					}
					return Envelope.ok(null);
				}
			}
			return Envelope.fail(NO_SUCH_ROOM, "This member is no longer in the room");
		}
	}

	// ---- rankings and details

	/**
	 * A table: keyId 2 keeps the rows of the user's world, 0 (all servers) and -1 (no role) keep
	 * all. Places number the kept rows, highest value first; at most 20 rows.
	 */
	private static Envelope rankingTable(Store s, Request req) {
		String key = req.integer("type", 0) + ":" + req.integer("childtype", 0);
		synchronized (s) {
			JsonElement t = s.object("rankingTables").get(key);
			if (t == null) {
				return Envelope.fail(NO_SUCH_ITEM, "This ranking is not open yet");
			}
			JsonObject table = t.getAsJsonObject();
			int world = 0;
			JsonObject user = s.user(req.userId());
			if (req.integer("keyId", 0) == 2 && user != null && user.has("WorldId")) {
				world = user.get("WorldId").getAsInt();
			}
			JsonArray rows = new JsonArray();
			for (JsonObject row : byValue(table.getAsJsonArray("rows"), "value")) {
				if (req.integer("keyId", 0) == 2 && (!row.has("WorldId") || row.get("WorldId").getAsInt() != world)) {
					continue;
				}
				if (rows.size() == 20) {
					break;
				}
				JsonObject out = row.deepCopy();
				out.remove("WorldId");
				out.addProperty("place", rows.size() + 1);
				rows.add(out);
			}
			JsonObject out = new JsonObject();
			out.add("table_label", table.get("table_label"));
			out.add("table_list", rows);
			out.add("IsDetail", table.get("IsDetail"));
			out.add("Message", table.get("Message"));
			return Envelope.ok(out);
		}
	}

	/** The old lists by type (5 play time, 4 guilds, 1 ability, filtered by ability_code). */
	private static Envelope topRanking(Store s, Request req) {
		String code = req.str("ability_code");
		int type = req.integer("type", 5);
		String value = type == 4 ? "guild_score" : type == 1 ? "ability_point" : "play_time";
		String place = type == 4 ? "guild_place" : type == 1 ? "ability_place" : "character_place";
		synchronized (s) {
			JsonElement list = s.object("topRankings").get(String.valueOf(type));
			JsonArray out = new JsonArray();
			if (list != null) {
				// places count per ability (one group for the other lists)
				Map<String, Integer> places = new HashMap<String, Integer>();
				for (JsonObject row : byValue(list.getAsJsonArray(), value)) {
					JsonElement c = row.get("ability_code");
					String group = c == null ? "" : c.getAsString();
					places.put(group, places.containsKey(group) ? places.get(group) + 1 : 1);
					if (code == null || code.isEmpty() || (c != null && code.equals(group))) {
						JsonObject copy = row.deepCopy();
						copy.addProperty(place, String.valueOf(places.get(group)));
						out.add(copy);
					}
				}
			}
			return Envelope.ok(out);
		}
	}

	/** The rows by field (a number), highest first; equal ones keep their order. */
	private static List<JsonObject> byValue(JsonArray rows, String field) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : rows) {
			out.add(e.getAsJsonObject());
		}
		out.sort((a, b) -> Double.compare(b.get(field).getAsDouble(), a.get(field).getAsDouble()));
		return out;
	}

	/** A character's or a guild's detail by the id the ranking row gave. */
	private static Envelope detail(Store s, String key, String idField, Request req) {
		synchronized (s) {
			JsonObject found = s.find(key, idField, req.str("id", ""));
			return found == null ? Envelope.fail(NO_SUCH_ITEM, "No details for this entry") : Envelope.ok(found);
		}
	}

	// ---- codes and gifts

	private static Envelope acts(Store s, Request req) {
		int size = Math.max(1, req.integer("pageSize", 10));
		int first = (Math.max(1, req.integer("pageIndex", 1)) - 1) * size;
		JsonArray page = new JsonArray();
		synchronized (s) {
			JsonArray all = s.array("acts");
			for (int i = first; i < all.size() && i < first + size; i++) {
				JsonObject act = all.get(i).getAsJsonObject().deepCopy();
				act.remove("Codes");
				act.remove("Gift");
				page.add(act);
			}
		}
		return Envelope.ok(page);
	}

	/** Takes cost from the user's score; null when it is paid, else the refusal. */
	private static Envelope pay(JsonObject user, int cost) {
		int score = user.has("CurrentScore") ? user.get("CurrentScore").getAsInt() : 0;
		if (score < cost) {
			return Envelope.fail(NOT_ENOUGH_SCORE, "Not enough score: " + cost + " needed, you have " + score);
		}
		user.addProperty("CurrentScore", score - cost);
		return null;
	}

	private static Envelope codeAnswer(JsonObject user, String code) {
		JsonObject out = new JsonObject();
		out.addProperty("Code", code);
		out.add("CurrentScore", user.get("CurrentScore"));
		return Envelope.ok(out);
	}

	/** Puts what the user got into their gift box. */
	private static void toGiftBox(Store s, JsonObject user, int type, String title, String value, String contents) {
		JsonObject gift = new JsonObject();
		gift.addProperty("Value", value);
		gift.addProperty("Type", type);
		gift.addProperty("Title", title);
		gift.add("UserId", user.get("UserId"));
		gift.add("Account", user.get("NickName"));
		gift.addProperty("Contents", contents);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		gift.addProperty("CreateTime", f.format(new Date()));
		s.array("giftBoxes").add(gift);
	}

	/**
	 * A draw (DrawScore) or a purchase (BuyScore, only where it is above 0) of an activity's
	 * prize: the next code of its Codes (type 1), else its Gift text. It goes to the gift box.
	 */
	private static Envelope getCode(Store s, Request req, boolean buy) {
		synchronized (s) {
			JsonObject user = s.user(req.userId());
			if (user == null) {
				return Envelope.fail(NOT_SIGNED_IN, "Please sign in first");
			}
			JsonObject act = s.find("acts", "Id", req.integer("id", -1));
			if (act == null) {
				return Envelope.fail(NO_SUCH_ITEM, "This activity has ended");
			}
			int cost = act.get(buy ? "BuyScore" : "DrawScore").getAsInt();
			if (buy && cost <= 0) {
				return Envelope.fail(NOT_NOW, "This prize cannot be bought");
			}
			boolean isCode = act.get("Type").getAsInt() == 1;
			JsonArray codes = act.has("Codes") ? act.getAsJsonArray("Codes") : new JsonArray();
			if (isCode && codes.size() == 0) {
				return Envelope.fail(NONE_LEFT, "All codes are gone");
			}
			Envelope refused = pay(user, cost);
			if (refused != null) {
				return refused;
			}
			String title = act.get("Title").getAsString();
			if (isCode) {
				String code = codes.remove(0).getAsString();
				toGiftBox(s, user, 1, title, code, "Your code: " + code);
				return codeAnswer(user, code);
			}
			String gift = act.has("Gift") ? act.get("Gift").getAsString() : title;
			toGiftBox(s, user, act.get("Type").getAsInt(), title, "", gift);
			return codeAnswer(user, gift);
		}
	}

	/** The game's activation code: one per user (asking again gives the same code). */
	private static Envelope activationCode(Store s, Request req, boolean buy) {
		synchronized (s) {
			JsonObject user = s.user(req.userId());
			if (user == null) {
				return Envelope.fail(NOT_SIGNED_IN, "Please sign in first");
			}
			JsonObject pool = s.object("activationCodes");
			if (!pool.has("Given")) {
				pool.add("Given", new JsonObject());
			}
			JsonObject given = pool.getAsJsonObject("Given");
			String key = user.get("UserId").getAsString();
			if (given.has(key)) {
				return codeAnswer(user, given.get(key).getAsString());
			}
			JsonArray codes = pool.has("Codes") ? pool.getAsJsonArray("Codes") : new JsonArray();
			if (codes.size() == 0) {
				return Envelope.fail(NONE_LEFT, "All activation codes are gone");
			}
			Envelope refused = pay(user, pool.get(buy ? "BuyScore" : "DrawScore").getAsInt());
			if (refused != null) {
				return refused;
			}
			String code = codes.remove(0).getAsString();
			given.addProperty(key, code);
			toGiftBox(s, user, 1, "Activation code", code, "Your activation code: " + code);
			return codeAnswer(user, code);
		}
	}

	/** The user's gift box, newest first. */
	private static Envelope giftBox(Store s, Request req) {
		int userId = req.userId();
		JsonArray out = new JsonArray();
		synchronized (s) {
			for (JsonElement e : s.array("giftBoxes")) {
				if (e.getAsJsonObject().get("UserId").getAsInt() == userId) {
					out.add(e);
				}
			}
		}
		JsonArray newestFirst = new JsonArray();
		for (int i = out.size() - 1; i >= 0; i--) {
			newestFirst.add(out.get(i));
		}
		return Envelope.ok(newestFirst);
	}

	// ---- 2048

	/** A signed score (the sign is checked by the server): the user's best score rises to it. */
	private static Envelope sendScore(Store s, Request req) {
		long score;
		try {
			score = Long.parseLong(req.str("score", "").trim());
		} catch (NumberFormatException e) {
			return Envelope.fail(BAD_SCORE, "No score sent");
		}
		if (score <= 0) {
			return Envelope.fail(BAD_SCORE, "No score sent");
		}
		synchronized (s) {
			JsonObject best = s.object("scores2048");
			String key = String.valueOf(req.userId());
			if (!best.has(key) || best.get(key).getAsLong() < score) {
				best.addProperty(key, score);
			}
			return new Envelope(0, true, "Score " + score + " saved", null);
		}
	}
}
