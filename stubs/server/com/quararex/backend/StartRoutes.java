// Backend replacement (test scope): the start area - login (guest, session, chat), unread counts,
// guide info, news categories and lists, home ads, and the placeholder images under /img/.
package com.quararex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararex.woa.android.OpenAPI;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Seed keys (seed.json): users [User.UserInfo], guestTemplate (UserInfo fields for new guests),
 * guestLogin {open, refusedMessage}, accounts {sign-in account: userId} (an account signing in
 * first gets a new profile), guide {VCode, Img, MD5}, newsCategories [{Name, Type}],
 * news [BaseNews], homeAds [{Url, NewsId, HomeImagePath, Type}], pages {path: html} (web pages
 * such as the mission rules). Guests get ids after the largest UserId, one per deviceId
 * (remembered under guests).
 */
public class StartRoutes implements Routes {
	public static final int GUEST_CLOSED = -10405;
	public static final int SESSION_INVALID = -10410;

	private static final byte[] PNG = solidPng(8, 8, 0x3b, 0x6e, 0xa5);

	@Override
	public void register(BackendServer server) {
		final Store store = server.store;
		// api and chat hosts share this path; both send the session or anonymous login URL
		server.signed("/Login.aspx", "deviceId", "timestamp");
		server.route("/Login.aspx", req -> login(store, req));
		server.route("/MessageBox/MessageCount.aspx", req -> Envelope.ok(messageCounts(store, req.userId())));
		server.route("/Resource/Guide.aspx", req -> Envelope.ok(store.object("guide")));
		server.route("/news/category.aspx", req -> Envelope.ok(store.array("newsCategories")));
		server.route("/news/GetList.aspx", req -> newsPage(store, req));
		server.route("/news/GetHomeAdImages.aspx", req -> Envelope.ok(store.array("homeAds")));
		server.routePrefix("/img/", req -> new Raw("image/png", PNG));
		// web pages the app opens in its web view (mission rules, ad pages)
		for (Map.Entry<String, JsonElement> page : store.object("pages").entrySet()) {
			final byte[] html = page.getValue().getAsString().getBytes(StandardCharsets.UTF_8);
			server.route(page.getKey(), req -> new Raw("text/html; charset=utf-8", html));
		}
	}

	private static Envelope login(Store store, Request req) {
		synchronized (store) {
			if ("1".equals(req.str("isanonymous"))) {
				JsonObject rule = store.object("guestLogin");
				if (rule.has("open") && !rule.get("open").getAsBoolean()) {
					return Envelope.fail(GUEST_CLOSED, rule.has("refusedMessage")
							? rule.get("refusedMessage").getAsString() : "Guest entry is closed");
				}
				String device = req.str("deviceId", "");
				JsonObject guests = store.object("guests");
				JsonObject user = guests.has(device) ? store.user(guests.get(device).getAsInt()) : null;
				if (user == null) {
					int id = store.nextId("users", "UserId");
					user = store.object("guestTemplate").deepCopy();
					user.addProperty("UserId", id);
					user.addProperty("NickName", "Guest " + id);
					store.array("users").add(user);
					guests.addProperty(device, id);
				}
				req.login(user.get("UserId").getAsInt());
				return Envelope.ok(user);
			}
			// the sign-in SDK (its stand-in) says whose session this is
			String account = OpenAPI.accountOf(req.str("sessionId"));
			if (account == null) {
				return Envelope.fail(SESSION_INVALID, "Your sign-in has expired, please sign in again");
			}
			JsonObject accounts = store.object("accounts");
			JsonObject user = accounts.has(account) ? store.user(accounts.get(account).getAsInt()) : null;
			if (user == null) {
				// a first sign-in of an account makes its profile
				int id = store.nextId("users", "UserId");
				user = store.object("guestTemplate").deepCopy();
				user.addProperty("UserId", id);
				user.addProperty("NickName", account);
				store.array("users").add(user);
				accounts.addProperty(account, id);
			}
			req.login(user.get("UserId").getAsInt());
			return Envelope.ok(user);
		}
	}

	/**
	 * The signed-in user's counts as the tab badges read them (nine slots): [1] the message box's
	 * community messages (module 1003), [2] its news messages (module 1001), [8] the friend
	 * requests waiting for the user; the other slots stay 0.
	 */
	private static int[] messageCounts(Store store, int me) {
		int[] counts = new int[9];
		synchronized (store) {
			counts[1] = CommunityRoutes.messagesOf(store, me, 1003).size();
			counts[2] = CommunityRoutes.messagesOf(store, me, 1001).size();
			counts[8] = FriendsRoutes.requestsTo(store, me).size();
		}
		return counts;
	}

	/**
	 * The news of one Type, or with keyword those whose Title or Summary holds it (any case);
	 * pageSize per page, pageIndex from 1.
	 */
	private static Envelope newsPage(Store store, Request req) {
		int type = req.integer("Type", 0);
		String keyword = req.str("keyword", "").trim().toLowerCase(java.util.Locale.ROOT);
		int size = Math.max(1, req.integer("pageSize", 10));
		int first = (Math.max(1, req.integer("pageIndex", 1)) - 1) * size;
		JsonArray page = new JsonArray();
		int index = 0;
		synchronized (store) {
			for (JsonElement e : store.array("news")) {
				JsonObject news = e.getAsJsonObject();
				if (type != 0 && (!news.has("Type") || news.get("Type").getAsInt() != type)) {
					continue;
				}
				if (!keyword.isEmpty() && !(news.get("Title").getAsString() + "\n" + news.get("Summary").getAsString())
						.toLowerCase(java.util.Locale.ROOT).contains(keyword)) {
					continue;
				}
				if (index >= first && index < first + size) {
					page.add(news);
				}
				index++;
			}
		}
		return Envelope.ok(page);
	}

	/** A width x height PNG of one colour. */
	static byte[] solidPng(int width, int height, int r, int g, int b) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				for (int y = 0; y < height; y++) {
					z.write(0);
					for (int x = 0; x < width; x++) {
						z.write(r);
						z.write(g);
						z.write(b);
					}
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(png);
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(ihdr);
			h.writeInt(width);
			h.writeInt(height);
			h.write(new byte[] {8, 2, 0, 0, 0});
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		out.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}
}
