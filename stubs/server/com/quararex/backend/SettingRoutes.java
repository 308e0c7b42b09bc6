// Backend replacement (test scope): the settings and profile area - daily sign-in, editing the
// profile (fields, avatar, privacy), the province and city lists, the game's areas and servers,
// the user's characters and binding one, the feedback box - and the sign-in SDK's own service
// (its config and change-password paths under ServerConfig.baseUrl).
package com.quararex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararex.woa.android.OpenAPI;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Seed keys (seed.json): signScore (points per daily sign-in), provinces [{ProID, name,
 * cities: [name]}], gameInfo {Games: [{Id, Name, Areas: [{Id, Name, Groups: [{Id, Name, Note,
 * Level, Value}]}]}]} (the app reads Games[0]), accountCharacters {userId or "default": [{area_id,
 * group_id, character_id, character_name, career, career_desc}]} (a user without a list of its own
 * has the default one), woaConfig {the sign-in SDK's config answer without the key: guid,
 * configVersion, timeouts, country, smsInterceptVersion, smsInterceptDevice [{device,
 * osVersion}], smsInterceptApp [{appPackage, appName, appVersion}]}.
 * <p>
 * State it keeps: signDays {userId: yyyy-MM-dd of the last sign-in}, feedback [{UserId, Title,
 * Content, CategoryId, CreateTime}], signInPasswords {account: new password}, uploaded avatars
 * (served under /img/upload/). A user's Privacy is "1:x,2:y,3:z" (location, birthday, gender;
 * 1 = private).
 */
public class SettingRoutes implements Routes {
	public static final int NOT_SIGNED_IN = -10401;
	public static final int ALREADY_SIGNED = -10601;
	public static final int BAD_NICKNAME = -10602;
	public static final int BAD_PICTURE = -10603;
	public static final int BAD_PRIVACY = -10604;
	public static final int NO_SUCH_PROVINCE = -10605;
	public static final int NO_CHARACTERS = -10606;
	public static final int NO_SUCH_CHARACTER = -10607;
	public static final int EMPTY_FEEDBACK = -10608;
	/** The sign-in SDK's answers (resultCode). */
	public static final int WOA_SESSION_INVALID = -10801301;
	public static final int WOA_KEY_OUTDATED = -10801302;
	public static final int WOA_BAD_PASSWORD = -10801304;

	public static final int MAX_NICKNAME = 20;
	/** The path prefix the sign-in SDK stand-in's ServerConfig.baseUrl names. */
	public static final String WOA_BASE = "/woa";
	static final String KEY_VERSION = "1";
	private static final String UPLOADS = "/img/upload/";

	@Override
	public void register(BackendServer server) {
		final Store store = server.store;
		final KeyPair keys = newKeyPair();
		server.route("/UserCenter/Sign.aspx", req -> signedIn(store, req, user -> sign(store, user)));
		server.route("/UserCenter/UpdateUserInfo.aspx", req -> signedIn(store, req, user -> updateInfo(user, req)));
		server.route("/UserCenter/UpdateUserPrivacy.aspx", req -> signedIn(store, req, user -> updatePrivacy(user, req)));
		server.route("/UserCenter/updateHeadImage.aspx", req -> signedIn(store, req, user -> updateAvatar(store, user, req)));
		server.routePrefix(UPLOADS, req -> {
			byte[] picture = uploads(store).get(req.path.substring(UPLOADS.length()));
			return picture == null ? Envelope.fail(BackendServer.NO_SUCH_PATH, "No such picture") : new Raw("image/jpeg", picture);
		});
		server.route("/UserCenter/GetCharacters.aspx", req -> signedIn(store, req, user -> characters(store, user, req)));
		server.route("/UserCenter/RenewCharacter.aspx", req -> signedIn(store, req, user -> renewCharacter(store, user, req)));
		server.route("/Resource/Province.aspx", req -> provinces(store));
		server.route("/Resource/City.aspx", req -> cities(store, req.integer("Pid", -1)));
		server.route("/GameInfo/GetGameInfo.aspx", req -> Envelope.ok(store.object("gameInfo")));
		server.route(WOA_BASE + "/config/obtain.shtm", req -> woaConfig(store, keys, req));
		server.route(WOA_BASE + "/password/changePassword.shtm", req -> changePassword(store, keys, req));
	}

	private interface Action {
		Object run(JsonObject user);
	}

	/** Runs action for the signed-in caller's record, holding the store. */
	private static Object signedIn(Store store, Request req, Action action) {
		synchronized (store) {
			JsonObject user = store.user(req.userId());
			if (user == null) {
				return Envelope.fail(NOT_SIGNED_IN, "Please sign in first");
			}
			return action.run(user);
		}
	}

	// ---- daily sign-in ----

	/**
	 * Once a day: a sign-in the day after the last one adds a day to the streak, a later one starts
	 * it again at 1. Without a recorded day a SignStatus of 1 counts as today and the seeded streak
	 * goes on.
	 */
	private static Envelope sign(Store store, JsonObject user) {
		String id = user.get("UserId").getAsString();
		JsonObject days = store.object("signDays");
		String today = LocalDate.now().toString();
		String last = days.has(id) ? days.get(id).getAsString() : null;
		if (today.equals(last) || (last == null && CommunityRoutes.intOf(user, "SignStatus") == 1)) {
			return Envelope.fail(ALREADY_SIGNED, "You have already signed in today");
		}
		int keep = last == null || LocalDate.now().minusDays(1).toString().equals(last)
				? CommunityRoutes.intOf(user, "SignKeepDays") + 1 : 1;
		int points = store.data.has("signScore") ? store.data.get("signScore").getAsInt() : 10;
		int score = CommunityRoutes.intOf(user, "CurrentScore") + points;
		days.addProperty(id, today);
		user.addProperty("SignStatus", 1);
		user.addProperty("SignKeepDays", keep);
		user.addProperty("CurrentScore", score);
		JsonObject result = new JsonObject();
		result.addProperty("LastSignScore", points);
		result.addProperty("CurrentScore", score);
		result.addProperty("SignKeepDays", keep);
		result.addProperty("Tip", "Signed in: +" + points + " points");
		return Envelope.ok(result);
	}

	// ---- profile ----

	/** nickName (1 to MAX_NICKNAME characters), brithday (sic), addr1, addr2, gender, headImage. */
	private static Envelope updateInfo(JsonObject user, Request req) {
		String nickName = req.str("nickName", "").trim();
		if (nickName.isEmpty() || nickName.length() > MAX_NICKNAME) {
			return Envelope.fail(BAD_NICKNAME, "A nickname has 1 to " + MAX_NICKNAME + " characters");
		}
		user.addProperty("NickName", nickName);
		user.addProperty("Age", req.str("brithday", CommunityRoutes.str(user, "Age")));
		user.addProperty("Address1", req.str("addr1", CommunityRoutes.str(user, "Address1")));
		user.addProperty("Address2", req.str("addr2", CommunityRoutes.str(user, "Address2")));
		int gender = req.integer("gender", CommunityRoutes.intOf(user, "Gender"));
		user.addProperty("Gender", gender == 2 ? 2 : 1);
		if (req.has("headImage")) {
			user.addProperty("HeadImage", req.str("headImage"));
		}
		user.addProperty("ModifyTime", now());
		return new Envelope(0, true, "Your profile was saved", null);
	}

	/** privacyCode 1 to 3 (location, birthday, gender), privacyValue 0 (public) or 1 (private). */
	private static Envelope updatePrivacy(JsonObject user, Request req) {
		int code = req.integer("privacyCode", -1);
		int value = req.integer("privacyValue", -1);
		if (code < 1 || code > 3 || (value != 0 && value != 1)) {
			return Envelope.fail(BAD_PRIVACY, "Unknown privacy setting");
		}
		int[] flags = privacyFlags(CommunityRoutes.str(user, "Privacy"));
		flags[code - 1] = value;
		user.addProperty("Privacy", "1:" + flags[0] + ",2:" + flags[1] + ",3:" + flags[2]);
		return Envelope.ok(null);
	}

	/** The three flags of "1:x,2:y,3:z"; a missing or unreadable entry is 0 (public). */
	static int[] privacyFlags(String privacy) {
		int[] flags = new int[3];
		for (String part : (privacy == null ? "" : privacy).split(",")) {
			String[] kv = part.trim().split(":");
			if (kv.length == 2 && kv[0].matches("[123]") && "1".equals(kv[1].trim())) {
				flags[Integer.parseInt(kv[0]) - 1] = 1;
			}
		}
		return flags;
	}

	/** data: the picture in base64; it becomes the user's HeadImage, whose URL is answered. */
	private static Envelope updateAvatar(Store store, JsonObject user, Request req) {
		byte[] picture;
		try {
			picture = Base64.getMimeDecoder().decode(req.str("data", "").replace(' ', '+'));
		} catch (IllegalArgumentException e) {
			picture = new byte[0];
		}
		if (picture.length == 0) {
			return Envelope.fail(BAD_PICTURE, "The picture could not be read");
		}
		String name = req.str("fileName", "").replaceAll("[^A-Za-z0-9_.-]", "");
		if (name.isEmpty()) {
			name = UUID.randomUUID() + ".jpg";
		}
		uploads(store).put(name.toLowerCase(Locale.ROOT), picture);
		String url = "{host}" + UPLOADS + name.toLowerCase(Locale.ROOT);
		user.addProperty("HeadImage", url);
		return Envelope.ok(url);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, byte[]> uploads(Store store) {
		return (Map<String, byte[]>) store.state.computeIfAbsent("uploadedAvatars",
				k -> new java.util.concurrent.ConcurrentHashMap<String, byte[]>());
	}

	// ---- provinces and cities ----

	private static Envelope provinces(Store store) {
		JsonArray out = new JsonArray();
		synchronized (store) {
			for (JsonElement e : store.array("provinces")) {
				JsonObject p = new JsonObject();
				p.add("ProID", e.getAsJsonObject().get("ProID"));
				p.add("name", e.getAsJsonObject().get("name"));
				out.add(p);
			}
		}
		return Envelope.ok(out);
	}

	private static Envelope cities(Store store, int provinceId) {
		synchronized (store) {
			JsonObject province = store.find("provinces", "ProID", provinceId);
			if (province == null) {
				return Envelope.fail(NO_SUCH_PROVINCE, "Please choose a province first");
			}
			JsonArray out = new JsonArray();
			for (JsonElement city : province.getAsJsonArray("cities")) {
				JsonObject c = new JsonObject();
				c.add("name", city);
				out.add(c);
			}
			return Envelope.ok(out);
		}
	}

	// ---- characters ----

	private static JsonArray charactersOf(Store store, JsonObject user) {
		JsonObject all = store.object("accountCharacters");
		JsonElement mine = all.get(user.get("UserId").getAsString());
		if (mine == null) {
			mine = all.get("default");
		}
		return mine == null ? new JsonArray() : mine.getAsJsonArray();
	}

	/** The caller's characters in areaId and worldId. */
	private static Envelope characters(Store store, JsonObject user, Request req) {
		int area = req.integer("areaId", -1);
		int world = req.integer("worldId", -1);
		JsonArray out = new JsonArray();
		for (JsonElement e : charactersOf(store, user)) {
			JsonObject c = e.getAsJsonObject();
			if (CommunityRoutes.intOf(c, "area_id") == area && CommunityRoutes.intOf(c, "group_id") == world) {
				out.add(c);
			}
		}
		if (out.size() == 0) {
			return Envelope.fail(NO_CHARACTERS, "You have no character on this server");
		}
		return Envelope.ok(out);
	}

	/** Binds one of the caller's characters (areaId, worldId, characterId) to the user. */
	private static Envelope renewCharacter(Store store, JsonObject user, Request req) {
		int area = req.integer("areaId", -1);
		int world = req.integer("worldId", -1);
		int id = req.integer("characterId", -1);
		for (JsonElement e : charactersOf(store, user)) {
			JsonObject c = e.getAsJsonObject();
			if (CommunityRoutes.intOf(c, "area_id") == area && CommunityRoutes.intOf(c, "group_id") == world
					&& CommunityRoutes.intOf(c, "character_id") == id) {
				String[] names = areaAndServer(store, area, world);
				user.addProperty("CharacterId", id);
				user.addProperty("CurrentUserCharacterId", id);
				user.addProperty("CharacterName", CommunityRoutes.str(c, "character_name"));
				user.addProperty("PartitionId", area);
				user.addProperty("PartitionName", names[0]);
				user.addProperty("WorldId", world);
				user.addProperty("WorldName", names[1]);
				return new Envelope(0, true, "Your character was bound", null);
			}
		}
		return Envelope.fail(NO_SUCH_CHARACTER, "No such character on this server");
	}

	/** The names of an area and one of its servers (groups) in the game info; "" when unknown. */
	private static String[] areaAndServer(Store store, int areaId, int groupId) {
		String[] names = { "", "" };
		JsonArray games = store.object("gameInfo").getAsJsonArray("Games");
		if (games == null || games.size() == 0) {
			return names;
		}
		for (JsonElement a : games.get(0).getAsJsonObject().getAsJsonArray("Areas")) {
			if (CommunityRoutes.intOf(a.getAsJsonObject(), "Id") == areaId) {
				names[0] = CommunityRoutes.str(a.getAsJsonObject(), "Name");
				for (JsonElement g : a.getAsJsonObject().getAsJsonArray("Groups")) {
					if (CommunityRoutes.intOf(g.getAsJsonObject(), "Id") == groupId) {
						names[1] = CommunityRoutes.str(g.getAsJsonObject(), "Name");
					}
				}
			}
		}
		return names;
	}

	// ---- feedback (the community area hands /Community/ask.aspx with type 999 here) ----

	static Envelope feedback(Store store, Request req) {
		String content = req.str("content", "").trim();
		if (content.isEmpty()) {
			return Envelope.fail(EMPTY_FEEDBACK, "Please write your feedback first");
		}
		JsonObject entry = new JsonObject();
		entry.addProperty("UserId", req.userId());
		entry.addProperty("Title", req.str("Title", ""));
		entry.addProperty("Content", content);
		entry.addProperty("CategoryId", req.integer("categoryId", 0));
		entry.addProperty("CreateTime", now());
		synchronized (store) {
			store.array("feedback").add(entry);
		}
		return new Envelope(0, true, "Thank you for your feedback", null);
	}

	// ---- the sign-in SDK's service (plain JSON, no envelope) ----

	/** The config of woaConfig plus this server's public key; signature is the SDK's guid, sealed. */
	private static JsonObject woaConfig(Store store, KeyPair keys, Request req) {
		JsonObject answer;
		synchronized (store) {
			answer = store.object("woaConfig").deepCopy();
		}
		for (String list : new String[] { "smsInterceptDevice", "smsInterceptApp" }) {
			// the SDK reads these two as strings holding a JSON array
			if (answer.has(list) && answer.get(list).isJsonArray()) {
				answer.addProperty(list, answer.get(list).toString());
			}
		}
		String guid = open(keys, req.str("signature", ""));
		if (guid != null) {
			answer.addProperty("guid", "srv-" + guid);
		}
		answer.addProperty("pubKeyVersion", KEY_VERSION);
		answer.addProperty("pubKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
		return answer;
	}

	/** sessionId of the sign-in stand-in, password sealed with the current key (6 to 30 letters or digits). */
	private static JsonObject changePassword(Store store, KeyPair keys, Request req) {
		JsonObject answer = new JsonObject();
		String account = OpenAPI.accountOf(req.str("sessionId"));
		String password = open(keys, req.str("password", ""));
		if (account == null) {
			answer.addProperty("resultCode", WOA_SESSION_INVALID);
			answer.addProperty("resultMsg", "Your sign-in has expired, please sign in again");
		} else if (!KEY_VERSION.equals(req.str("pubKeyVersion"))) {
			answer.addProperty("resultCode", WOA_KEY_OUTDATED);
			answer.addProperty("resultMsg", "Please update the sign-in settings first");
		} else if (password == null || !password.matches("[A-Za-z0-9]{6,30}")) {
			answer.addProperty("resultCode", WOA_BAD_PASSWORD);
			answer.addProperty("resultMsg", "The new password could not be read");
		} else {
			synchronized (store) {
				store.object("signInPasswords").addProperty(account, password);
			}
			answer.addProperty("resultCode", 0);
			answer.addProperty("resultMsg", "");
			answer.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
		}
		return answer;
	}

	private static KeyPair newKeyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			return generator.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text sealed (hex) with the public key, or null. */
	private static String open(KeyPair keys, String hex) {
		if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
			return null;
		}
		try {
			byte[] sealed = new byte[hex.length() / 2];
			for (int i = 0; i < sealed.length; i++) {
				sealed[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
			return new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date());
	}
}
