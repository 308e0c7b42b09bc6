// Backend replacement (test scope): the friends area - a user's app friends (paged), friend
// requests (ask, accept, ignore, count), deleting a friend, the game friends and guild members of
// the user's character with invitations for those without the app, nearby users by position and
// clearing one's position, search by nickname - and the profile paths (UserInfo, GetProfile) and
// a role's ranking (PersonRanking).
package com.quararex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Seed keys (seed.json): communityFriends {userId: [userId]} (the friend pairs, read both ways;
 * the community area reads the same pairs), friendRequests [{Inviter, Invitee, Announced}]
 * (pending, oldest first), friendPositions {userId: [longitude, latitude]}, gameContacts {userId: {game: [contact],
 * guild: [contact]}} where a contact is {UserId} for an app user or a character {CharacterId,
 * CharacterName, SndaId, CharacterJobLevel, JobName, PartitionId, PartitionName, WorldId,
 * WorldName} of a player without the app, friendInvites {userId: [CharacterId]}, roleProfiles
 * {CharacterId: BaseRoleInfo fields plus SndaId; career and career_desc come from the settings
 * area's accountCharacters where the character is listed there} and personRankings {CharacterId: {MoneyRank,
 * AchievementsCountRank, PlayTimeRank}}. A user's role is the CharacterId (with its names) of
 * the user's record in users.
 * <p>
 * List rows are FriendInfoModel.BaseFriendInfo {UserId (the caller), Status, FUser}; Status is 2
 * for a friend, 1 for a user the caller asked, 0 for any other app user, -2 for a player without
 * the app and -20 once invited. UserInfo's FStatus uses 2, 1 and 0 the same way. Asking a user who
 * asked you makes you friends. Nearby means within {@link #NEARBY_KM} of the position sent,
 * nearest first; the position sent becomes the caller's own until cleared.
 */
public class FriendsRoutes implements Routes {
	public static final int NOT_SIGNED_IN = -10401;
	public static final int NO_SUCH_REQUEST = -10441;
	public static final int NO_SUCH_USER = -10442;
	public static final int IS_SELF = -10443;
	public static final int ALREADY_FRIENDS = -10444;
	public static final int ALREADY_ASKED = -10445;
	public static final int NOT_FRIENDS = -10446;
	public static final int NO_SUCH_CHARACTER = -10447;
	public static final int ALREADY_INVITED = -10448;
	public static final int NO_POSITION = -10449;
	public static final int NO_RANKING = -10450;
	/** The app hides its toast for this one (a user without a bound role). */
	public static final int NO_ROLE = -10609;

	public static final double NEARBY_KM = 50;

	@Override
	public void register(BackendServer server) {
		final Store store = server.store;
		server.route("/sns/MyAppFriends.aspx", req -> signedIn(store, req, me -> page(myFriends(store, me), req)));
		server.route("/MessageBox/FriendCount.aspx", req -> signedIn(store, req, me -> Envelope.ok(requestsTo(store, me).size())));
		server.route("/sns/GetInviteList.aspx", req -> signedIn(store, req, me -> inviteList(store, me)));
		server.route("/sns/Accept.aspx", req -> signedIn(store, req, me -> accept(store, me, req.integer("inviter", -1))));
		server.route("/sns/Ignore.aspx", req -> signedIn(store, req, me -> ignore(store, me, req.integer("inviter", -1))));
		server.route("/sns/AddFriend.aspx", req -> signedIn(store, req, me -> addFriend(store, me, req.integer("fUserId", -1))));
		server.route("/sns/DelFriend.aspx", req -> signedIn(store, req, me -> delFriend(store, me, req.integer("fUserId", -1))));
		server.route("/sns/GetGameFriends.aspx", req -> signedIn(store, req, me -> contacts(store, me, "game")));
		server.route("/sns/GetGuildMembers.aspx", req -> signedIn(store, req, me -> contacts(store, me, "guild")));
		server.route("/sns/send.aspx", req -> signedIn(store, req, me -> invite(store, me, req)));
		server.route("/sns/GetGPSFriends.aspx", req -> signedIn(store, req, me -> nearby(store, me, req)));
		server.route("/sns/delposition.aspx", req -> signedIn(store, req, me -> {
			store.object("friendPositions").remove(String.valueOf(me));
			return new Envelope(0, true, "Your position was cleared", null);
		}));
		server.route("/sns/Search.aspx", req -> signedIn(store, req, me -> search(store, me, req)));
		server.route("/UserCenter/UserInfo.aspx", req -> signedIn(store, req, me -> userInfo(store, me, req)));
		server.route("/UserCenter/GetProfile.aspx", req -> signedIn(store, req, me -> profile(store, req.integer("userid", me))));
		server.route("/DS/Ranking/PersonRanking.aspx", req -> {
			JsonElement ranking = store.object("personRankings").get(req.str("characterId", ""));
			return ranking == null ? Envelope.fail(NO_RANKING, "No ranking for this role yet") : Envelope.ok(ranking);
		});
	}

	private interface Action {
		Object run(int me);
	}

	/** Runs action for the signed-in caller, holding the store. */
	private static Object signedIn(Store store, Request req, Action action) {
		synchronized (store) {
			int me = req.userId();
			if (me == 0 || store.user(me) == null) {
				return Envelope.fail(NOT_SIGNED_IN, "Please sign in first");
			}
			return action.run(me);
		}
	}

	// ---- friends and requests ----

	/** The caller's friends as rows, by nickname. */
	private static List<JsonObject> myFriends(Store store, int me) {
		List<JsonObject> users = new ArrayList<JsonObject>();
		for (int id : CommunityRoutes.friendsOf(store, me)) {
			JsonObject u = store.user(id);
			if (u != null) {
				users.add(u);
			}
		}
		Collections.sort(users, Comparator.comparing(u -> CommunityRoutes.str(u, "NickName").toLowerCase(Locale.ROOT)));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject u : users) {
			rows.add(row(store, me, u, 2));
		}
		return rows;
	}

	/** The pending requests to me, oldest first. */
	static List<JsonObject> requestsTo(Store store, int me) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : store.array("friendRequests")) {
			if (CommunityRoutes.intOf(e.getAsJsonObject(), "Invitee") == me) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private static Envelope inviteList(Store store, int me) {
		JsonArray rows = new JsonArray();
		List<JsonObject> requests = requestsTo(store, me);
		for (int i = requests.size() - 1; i >= 0; i--) {
			JsonObject inviter = store.user(CommunityRoutes.intOf(requests.get(i), "Inviter"));
			if (inviter != null) {
				rows.add(row(store, me, inviter, 1));
			}
		}
		return Envelope.ok(rows);
	}

	/** Removes the request from inviter to invitee; false if there was none. */
	private static boolean removeRequest(Store store, int inviter, int invitee) {
		JsonArray all = store.array("friendRequests");
		for (int i = 0; i < all.size(); i++) {
			JsonObject r = all.get(i).getAsJsonObject();
			if (CommunityRoutes.intOf(r, "Inviter") == inviter && CommunityRoutes.intOf(r, "Invitee") == invitee) {
				all.remove(i);
				return true;
			}
		}
		return false;
	}

	private static boolean asked(Store store, int inviter, int invitee) {
		for (JsonElement e : store.array("friendRequests")) {
			JsonObject r = e.getAsJsonObject();
			if (CommunityRoutes.intOf(r, "Inviter") == inviter && CommunityRoutes.intOf(r, "Invitee") == invitee) {
				return true;
			}
		}
		return false;
	}

	private static void befriend(Store store, int a, int b) {
		removeRequest(store, a, b);
		removeRequest(store, b, a);
		JsonObject pairs = store.object("communityFriends");
		String key = String.valueOf(a);
		if (!pairs.has(key)) {
			pairs.add(key, new JsonArray());
		}
		pairs.getAsJsonArray(key).add(b);
	}

	private static Envelope accept(Store store, int me, int inviter) {
		if (!removeRequest(store, inviter, me)) {
			return Envelope.fail(NO_SUCH_REQUEST, "This friend request is no longer there");
		}
		befriend(store, inviter, me);
		return new Envelope(0, true, "You are now friends with " + nickname(store, inviter), null);
	}

	private static Envelope ignore(Store store, int me, int inviter) {
		if (!removeRequest(store, inviter, me)) {
			return Envelope.fail(NO_SUCH_REQUEST, "This friend request is no longer there");
		}
		return new Envelope(0, true, "Friend request ignored", null);
	}

	private static Envelope addFriend(Store store, int me, int other) {
		if (store.user(other) == null) {
			return Envelope.fail(NO_SUCH_USER, "This user does not exist");
		}
		if (other == me) {
			return Envelope.fail(IS_SELF, "You cannot add yourself");
		}
		if (CommunityRoutes.friendsOf(store, me).contains(other)) {
			return Envelope.fail(ALREADY_FRIENDS, "You are already friends");
		}
		if (asked(store, me, other)) {
			return Envelope.fail(ALREADY_ASKED, "Your friend request is waiting for an answer");
		}
		if (asked(store, other, me)) {
			befriend(store, other, me);
			return new Envelope(0, true, "You are now friends with " + nickname(store, other), null);
		}
		JsonObject request = new JsonObject();
		request.addProperty("Inviter", me);
		request.addProperty("Invitee", other);
		request.addProperty("Announced", false);
		store.array("friendRequests").add(request);
		return new Envelope(0, true, "Friend request sent", null);
	}

	private static Envelope delFriend(Store store, int me, int other) {
		if (!CommunityRoutes.friendsOf(store, me).contains(other)) {
			return Envelope.fail(NOT_FRIENDS, "This user is not your friend");
		}
		JsonObject pairs = store.object("communityFriends");
		for (Map.Entry<String, JsonElement> e : pairs.entrySet()) {
			JsonArray list = e.getValue().getAsJsonArray();
			if (e.getKey().equals(String.valueOf(me))) {
				list.remove(new JsonPrimitive(other));
			} else if (e.getKey().equals(String.valueOf(other))) {
				list.remove(new JsonPrimitive(me));
			}
		}
		return new Envelope(0, true, "Friend deleted", null);
	}

	/**
	 * For the chat area's /Push answer (ModuleMessageCount): {"1019": n} with the requests to
	 * userId not announced yet, which count as announced from now on; empty when there are none.
	 */
	public static Map<String, Integer> newRequestCounts(Store store, int userId) {
		synchronized (store) {
			int n = 0;
			for (JsonObject r : requestsTo(store, userId)) {
				if (!r.has("Announced") || !r.get("Announced").getAsBoolean()) {
					r.addProperty("Announced", true);
					n++;
				}
			}
			return n == 0 ? Collections.<String, Integer>emptyMap() : Collections.singletonMap("1019", n);
		}
	}

	// ---- game friends, guild members, invitations ----

	private static JsonArray contactsOf(Store store, int me, String kind) {
		JsonObject mine = store.object("gameContacts").getAsJsonObject(String.valueOf(me));
		return mine != null && mine.has(kind) ? mine.getAsJsonArray(kind) : new JsonArray();
	}

	private static Envelope contacts(Store store, int me, String kind) {
		Set<Integer> invited = ids(store.object("friendInvites"), me);
		JsonArray rows = new JsonArray();
		for (JsonElement e : contactsOf(store, me, kind)) {
			JsonObject contact = e.getAsJsonObject();
			int userId = CommunityRoutes.intOf(contact, "UserId");
			if (userId > 0) {
				JsonObject u = store.user(userId);
				if (u != null && userId != me) {
					rows.add(row(store, me, u, status(store, me, userId)));
				}
				continue;
			}
			JsonObject fuser = new JsonObject();
			fuser.addProperty("UserId", 0);
			fuser.addProperty("NickName", CommunityRoutes.str(contact, "CharacterName"));
			JsonArray characters = new JsonArray();
			characters.add(contact.deepCopy());
			fuser.add("Characters", characters);
			JsonObject row = new JsonObject();
			row.addProperty("UserId", me);
			row.addProperty("Status", invited.contains(CommunityRoutes.intOf(contact, "CharacterId")) ? -20 : -2);
			row.add("FUser", fuser);
			rows.add(row);
		}
		return Envelope.ok(rows);
	}

	private static Envelope invite(Store store, int me, Request req) {
		long characterId;
		try {
			characterId = Long.parseLong(req.str("characterId", ""));
		} catch (NumberFormatException e) {
			characterId = -1;
		}
		String sndaId = req.str("sndaId", "");
		for (String kind : new String[] { "game", "guild" }) {
			for (JsonElement e : contactsOf(store, me, kind)) {
				JsonObject c = e.getAsJsonObject();
				if (c.has("CharacterId") && c.get("CharacterId").getAsLong() == characterId
						&& CommunityRoutes.str(c, "SndaId").equals(sndaId)) {
					JsonObject invites = store.object("friendInvites");
					String key = String.valueOf(me);
					if (!invites.has(key)) {
						invites.add(key, new JsonArray());
					}
					JsonArray mine = invites.getAsJsonArray(key);
					if (mine.contains(new JsonPrimitive(characterId))) {
						return Envelope.fail(ALREADY_INVITED, "You already invited " + CommunityRoutes.str(c, "CharacterName"));
					}
					mine.add(characterId);
					return new Envelope(0, true, "Invitation sent to " + CommunityRoutes.str(c, "CharacterName"), null);
				}
			}
		}
		return Envelope.fail(NO_SUCH_CHARACTER, "This character is not among your game friends");
	}

	// ---- nearby and search ----

	private static Envelope nearby(Store store, int me, Request req) {
		double longitude;
		double latitude;
		try {
			longitude = Double.parseDouble(req.str("longitude", ""));
			latitude = Double.parseDouble(req.str("latitude", ""));
		} catch (NumberFormatException e) {
			return Envelope.fail(NO_POSITION, "Your position is unknown");
		}
		if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
			return Envelope.fail(NO_POSITION, "Your position is unknown");
		}
		JsonObject positions = store.object("friendPositions");
		JsonArray mine = new JsonArray();
		mine.add(longitude);
		mine.add(latitude);
		positions.add(String.valueOf(me), mine);
		List<Object[]> found = new ArrayList<Object[]>();
		for (Map.Entry<String, JsonElement> e : positions.entrySet()) {
			int id = Integer.parseInt(e.getKey());
			JsonObject u = store.user(id);
			if (id == me || u == null) {
				continue;
			}
			JsonArray p = e.getValue().getAsJsonArray();
			double km = distanceKm(latitude, longitude, p.get(1).getAsDouble(), p.get(0).getAsDouble());
			if (km <= NEARBY_KM) {
				found.add(new Object[] { km, u });
			}
		}
		Collections.sort(found, Comparator.comparing(f -> (Double) f[0]));
		JsonArray rows = new JsonArray();
		for (Object[] f : found) {
			JsonObject u = (JsonObject) f[1];
			rows.add(row(store, me, u, status(store, me, CommunityRoutes.intOf(u, "UserId"))));
		}
		return Envelope.ok(rows);
	}

	/** Great-circle distance. */
	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Other users whose nickname holds the text (any case), by UserId, paged. */
	private static Envelope search(Store store, int me, Request req) {
		String text = req.str("nickname", "").trim().toLowerCase(Locale.ROOT);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (!text.isEmpty()) {
			for (JsonElement e : store.array("users")) {
				JsonObject u = e.getAsJsonObject();
				int id = CommunityRoutes.intOf(u, "UserId");
				if (id != me && CommunityRoutes.str(u, "NickName").toLowerCase(Locale.ROOT).contains(text)) {
					rows.add(row(store, me, u, status(store, me, id)));
				}
			}
		}
		return page(rows, req);
	}

	// ---- profile ----

	/** The user named by userid/userId, else by userName, else the caller; with FStatus. */
	private static Envelope userInfo(Store store, int me, Request req) {
		JsonObject u;
		String name = req.str("userName", "").trim();
		if (req.has("userid")) {
			u = store.user(req.integer("userid", -1));
		} else if (!name.isEmpty()) {
			u = store.find("users", "NickName", name);
		} else {
			u = store.user(me);
		}
		if (u == null) {
			return Envelope.fail(NO_SUCH_USER, "This user does not exist");
		}
		JsonObject view = u.deepCopy();
		int id = CommunityRoutes.intOf(u, "UserId");
		view.addProperty("FStatus", id == me ? 0 : status(store, me, id));
		return Envelope.ok(view);
	}

	/** The role bound to the user: ids and names, and its profile. */
	private static Envelope profile(Store store, int userId) {
		JsonObject u = store.user(userId);
		if (u == null) {
			return Envelope.fail(NO_SUCH_USER, "This user does not exist");
		}
		int characterId = CommunityRoutes.intOf(u, "CharacterId");
		if (characterId <= 0) {
			return Envelope.fail(NO_ROLE, "No role is bound to this account");
		}
		JsonObject role = new JsonObject();
		for (String f : new String[] { "WorldId", "WorldName", "PartitionId", "PartitionName", "CharacterId", "CharacterName" }) {
			role.add(f, u.get(f));
		}
		JsonObject saved = role(store, u);
		JsonObject info = new JsonObject();
		info.addProperty("character_id", String.valueOf(characterId));
		info.addProperty("character_name", CommunityRoutes.str(u, "CharacterName"));
		for (String f : new String[] { "guild_id", "guild_name", "money_count", "career", "career_desc", "career_level" }) {
			info.addProperty(f, CommunityRoutes.str(saved, f));
		}
		JsonArray profiles = new JsonArray();
		profiles.add(info);
		role.add("Profile", profiles);
		return Envelope.ok(role);
	}

	// ---- rows ----

	/** 2 friends, 1 the caller asked, 0 otherwise. */
	private static int status(Store store, int me, int other) {
		if (CommunityRoutes.friendsOf(store, me).contains(other)) {
			return 2;
		}
		return asked(store, me, other) ? 1 : 0;
	}

	/** A BaseFriendInfo row for the user record u. */
	private static JsonObject row(Store store, int me, JsonObject u, int status) {
		JsonObject fuser = new JsonObject();
		for (String f : new String[] { "Address1", "Address2", "Age", "NickName", "HeadImage", "Gender", "UserId", "IsV" }) {
			fuser.add(f, u.get(f));
		}
		JsonArray characters = new JsonArray();
		int characterId = CommunityRoutes.intOf(u, "CharacterId");
		if (characterId > 0) {
			JsonObject saved = role(store, u);
			JsonObject c = new JsonObject();
			c.addProperty("CharacterId", characterId);
			c.addProperty("CharacterName", CommunityRoutes.str(u, "CharacterName"));
			c.addProperty("PartitionId", CommunityRoutes.intOf(u, "PartitionId"));
			c.addProperty("PartitionName", CommunityRoutes.str(u, "PartitionName"));
			c.addProperty("WorldId", CommunityRoutes.intOf(u, "WorldId"));
			c.addProperty("WorldName", CommunityRoutes.str(u, "WorldName"));
			c.addProperty("SndaId", CommunityRoutes.str(saved, "SndaId"));
			c.addProperty("JobName", CommunityRoutes.str(saved, "career_desc"));
			String level = CommunityRoutes.str(saved, "career_level");
			c.addProperty("CharacterJobLevel", level.matches("\\d+") ? Integer.parseInt(level) : 0);
			c.addProperty("obCode", 0);
			characters.add(c);
		}
		fuser.add("Characters", characters);
		JsonObject row = new JsonObject();
		row.addProperty("UserId", me);
		row.addProperty("Status", status);
		row.add("FUser", fuser);
		return row;
	}

	/**
	 * The game data of the user's bound role: roleProfiles, with career and career_desc taken from
	 * the settings area's accountCharacters when the character is listed there.
	 */
	private static JsonObject role(Store store, JsonObject u) {
		String id = String.valueOf(CommunityRoutes.intOf(u, "CharacterId"));
		JsonObject saved = store.object("roleProfiles").getAsJsonObject(id);
		JsonObject out = saved == null ? new JsonObject() : saved.deepCopy();
		JsonObject all = store.object("accountCharacters");
		JsonElement mine = all.has(CommunityRoutes.str(u, "UserId")) ? all.get(CommunityRoutes.str(u, "UserId")) : all.get("default");
		if (mine != null && mine.isJsonArray()) {
			for (JsonElement e : mine.getAsJsonArray()) {
				JsonObject c = e.getAsJsonObject();
				if (CommunityRoutes.str(c, "character_id").equals(id)) {
					out.addProperty("career", CommunityRoutes.str(c, "career"));
					out.addProperty("career_desc", CommunityRoutes.str(c, "career_desc"));
				}
			}
		}
		return out;
	}

	/** pageSize rows from pageIndex (from 1). */
	private static Envelope page(List<JsonObject> rows, Request req) {
		int size = Math.max(1, req.integer("pageSize", 10));
		int first = (Math.max(1, req.integer("pageIndex", 1)) - 1) * size;
		JsonArray out = new JsonArray();
		for (int i = first; i < rows.size() && i < first + size; i++) {
			out.add(rows.get(i));
		}
		return Envelope.ok(out);
	}

	private static Set<Integer> ids(JsonObject byUser, int me) {
		Set<Integer> out = new HashSet<Integer>();
		JsonElement mine = byUser.get(String.valueOf(me));
		if (mine != null && mine.isJsonArray()) {
			for (JsonElement e : mine.getAsJsonArray()) {
				out.add((int) e.getAsLong());
			}
		}
		return out;
	}

	private static String nickname(Store store, int userId) {
		return CommunityRoutes.str(store.user(userId), "NickName");
	}
}
