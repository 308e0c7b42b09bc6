// Backend replacement (test scope): the community area - the feed, topics, one article, posting,
// reposting, picture upload, favour/support and their removal, report, deleting an article or
// one's own comment, a user's posts and favourites - and the message box (list and delete).
package com.quararex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Seed keys (seed.json): communityArticles [Articles.BaseArticle as stored: the author's fields,
 * Scope (0 everyone, 1 the author's friends), FId/FTitle/FNickName/FHeadImage/FPic1 of a repost;
 * IsFavorite, IsSupport and ReplyCount are worked out per request], communityFriends {userId:
 * [userId]} (both ways), communityLogs {favour|support|report: {userId: [item id]}} and
 * messageBox [MessageBox.BaseMessageBox plus ToUserId]. Comments of an article are the
 * newsReplies of Type 1 (NewsRoutes lists and adds them). Article ids and news ids share one
 * space: favour and support name an item by id alone.
 * <p>
 * Who sees what: a Scope 0 article everyone, a Scope 1 article its author and the author's
 * friends; an article a user reported is hidden from that user. Lists are newest first (IsTop
 * first), pageSize per page, pageIndex from 1.
 */
public class CommunityRoutes implements Routes {
	public static final int NOT_SIGNED_IN = -10401;
	public static final int NO_SUCH_ARTICLE = -10430;
	public static final int EMPTY_TITLE = -10431;
	public static final int NOT_YOURS = -10432;
	public static final int TITLE_TOO_LONG = -10433;
	public static final int NO_PICTURE = -10434;
	public static final int ALREADY_DONE = -10435;
	public static final int NO_SUCH_COMMENT = -10436;

	public static final int MAX_TITLE = 280;
	/** A topic is the text between two #, as the app links it. */
	static final Pattern TOPIC = Pattern.compile("#([^#\\r\\n]+)#");

	private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

	@Override
	public void register(BackendServer server) {
		final Store store = server.store;
		server.route("/Community/GetFeeds.aspx", req -> feeds(store, req));
		server.route("/Community/GetHotTopics.aspx", req -> topics(store, req));
		server.route("/Community/Article.aspx", req -> article(store, req));
		server.route("/Community/ask.aspx", req -> "999".equals(req.str("type")) ? SettingRoutes.feedback(store, req) : post(store, req));
		server.route("/Community/Forward.aspx", req -> forward(store, req));
		server.route("/Community/UploadImage.aspx", req -> upload(req));
		server.routePrefix("/upload/", req -> {
			byte[] image = uploads.get(req.path);
			return image == null ? Envelope.fail(BackendServer.NO_SUCH_PATH, "No such picture")
					: new Raw("image/jpeg", image);
		});
		server.route("/Community/storeup.aspx", req -> mark(store, req, "favour", req.integer("id", -1)));
		server.route("/Community/Support.aspx", req -> mark(store, req, "support", req.integer("id", -1)));
		server.route("/Community/DeleteArticleLog.aspx", req -> unmark(store, req));
		server.route("/Community/Report.aspx", req -> report(store, req));
		server.route("/Community/DeleteArticle.aspx", req -> deleteArticle(store, req));
		server.route("/Community/DeleteReply.aspx", req -> deleteReply(store, req));
		server.route("/Community/MyFeeds.aspx", req -> userFeeds(store, req));
		server.route("/Community/MyFavorite.aspx", req -> favourites(store, req));
		server.route("/MessageBox/GetMessages.aspx", req -> messages(store, req));
		server.route("/MessageBox/DeleteMessage.aspx", req -> deleteMessages(store, req));
	}

	// ---- the feed ----

	private static Envelope feeds(Store store, Request req) {
		int user = req.userId();
		String topic = req.str("Topic", "").trim();
		int scope = req.integer("scope", 0);
		synchronized (store) {
			Set<Integer> friends = friendsOf(store, user);
			List<JsonObject> matching = new ArrayList<JsonObject>();
			for (JsonObject a : visible(store, user)) {
				if (!topic.isEmpty()) {
					if (!topicsOf(a).contains(topic)) {
						continue;
					}
				} else if (scope == 1) {
					int author = a.get("UserId").getAsInt();
					if (author != user && !friends.contains(author)) {
						continue;
					}
				}
				matching.add(a);
			}
			return Envelope.ok(page(store, user, matching, req, 10));
		}
	}

	/** The articles user may see, newest first (IsTop first). */
	static List<JsonObject> visible(Store store, int user) {
		Set<Integer> friends = friendsOf(store, user);
		Set<Integer> reported = log(store, "report", user);
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : store.array("communityArticles")) {
			JsonObject a = e.getAsJsonObject();
			int author = a.get("UserId").getAsInt();
			if (reported.contains(a.get("Id").getAsInt())) {
				continue;
			}
			if (intOf(a, "Scope") == 1 && author != user && !friends.contains(author)) {
				continue;
			}
			out.add(a);
		}
		Collections.sort(out, (x, y) -> intOf(x, "IsTop") != intOf(y, "IsTop")
				? intOf(y, "IsTop") - intOf(x, "IsTop")
				: y.get("Id").getAsInt() - x.get("Id").getAsInt());
		return out;
	}

	private static JsonArray page(Store store, int user, List<JsonObject> all, Request req, int defaultSize) {
		int size = Math.max(1, req.integer("pageSize", defaultSize));
		int first = (Math.max(1, req.integer("pageIndex", 1)) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = first; i < all.size() && i < first + size; i++) {
			page.add(view(store, user, all.get(i)));
		}
		return page;
	}

	/** The article as user sees it: own favour/support flags and the live comment count. */
	static JsonObject view(Store store, int user, JsonObject stored) {
		JsonObject a = stored.deepCopy();
		int id = a.get("Id").getAsInt();
		a.remove("Scope");
		a.addProperty("IsFavorite", log(store, "favour", user).contains(id) ? 1 : 0);
		a.addProperty("IsSupport", log(store, "support", user).contains(id) ? 1 : 0);
		int replies = 0;
		for (JsonElement e : store.array("newsReplies")) {
			JsonObject r = e.getAsJsonObject();
			if (intOf(r, "Type") == 1 && intOf(r, "ArticleId") == id) {
				replies++;
			}
		}
		a.addProperty("ReplyCount", replies);
		if (!a.has("ImageUrls") || a.get("ImageUrls").isJsonNull()) {
			a.add("ImageUrls", new JsonArray());
		}
		return a;
	}

	static Set<String> topicsOf(JsonObject article) {
		Set<String> topics = new HashSet<String>();
		Matcher m = TOPIC.matcher(str(article, "Title"));
		while (m.find()) {
			topics.add(m.group(1).trim());
		}
		return topics;
	}

	/** Hot topics among what user sees: most mentioned first, then the latest mentioned. */
	private static Envelope topics(Store store, Request req) {
		int user = req.userId();
		String key = req.str("key", "").trim().toLowerCase(Locale.ROOT);
		synchronized (store) {
			Map<String, JsonObject> byName = new LinkedHashMap<String, JsonObject>();
			Map<String, Integer> latest = new LinkedHashMap<String, Integer>();
			for (JsonObject a : visible(store, user)) {
				for (String t : topicsOf(a)) {
					JsonObject topic = byName.get(t);
					if (topic == null) {
						topic = new JsonObject();
						topic.addProperty("Topic", t);
						topic.addProperty("TopicCount", 0);
						topic.addProperty("LastMention", "");
						byName.put(t, topic);
						latest.put(t, 0);
					}
					topic.addProperty("TopicCount", topic.get("TopicCount").getAsInt() + 1);
					int id = a.get("Id").getAsInt();
					if (id > latest.get(t)) {
						latest.put(t, id);
						topic.addProperty("LastMention", str(a, "Title"));
					}
				}
			}
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject t : byName.values()) {
				if (key.isEmpty() || t.get("Topic").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
					list.add(t);
				}
			}
			Collections.sort(list, (x, y) -> x.get("TopicCount").getAsInt() != y.get("TopicCount").getAsInt()
					? y.get("TopicCount").getAsInt() - x.get("TopicCount").getAsInt()
					: latest.get(y.get("Topic").getAsString()) - latest.get(x.get("Topic").getAsString()));
			int size = Math.max(1, req.integer("N", 20));
			int first = (Math.max(1, req.integer("pageIndex", 1)) - 1) * size;
			JsonArray page = new JsonArray();
			for (int i = first; i < list.size() && i < first + size; i++) {
				page.add(list.get(i));
			}
			return Envelope.ok(page);
		}
	}

	private static Envelope article(Store store, Request req) {
		int user = req.userId();
		synchronized (store) {
			JsonObject a = findVisible(store, user, req.integer("id", -1));
			if (a == null) {
				return Envelope.fail(NO_SUCH_ARTICLE, "This post no longer exists");
			}
			a.addProperty("ReadCount", intOf(a, "ReadCount") + 1);
			return Envelope.ok(view(store, user, a));
		}
	}

	private static JsonObject findVisible(Store store, int user, int id) {
		for (JsonObject a : visible(store, user)) {
			if (a.get("Id").getAsInt() == id) {
				return a;
			}
		}
		return null;
	}

	// ---- posting ----

	private static Envelope post(Store store, Request req) {
		String title = req.str("Title", "").trim();
		if (title.isEmpty()) {
			return Envelope.fail(EMPTY_TITLE, "A post needs some text");
		}
		if (title.length() > MAX_TITLE) {
			return Envelope.fail(TITLE_TOO_LONG, "A post holds at most " + MAX_TITLE + " characters");
		}
		synchronized (store) {
			JsonObject user = store.user(req.userId());
			if (user == null) {
				return Envelope.fail(NOT_SIGNED_IN, "Please sign in to post");
			}
			JsonObject a = newArticle(store, user, title, req.integer("scope", 0));
			String pic = req.str("pic", "").trim();
			if (!pic.isEmpty()) {
				a.getAsJsonArray("ImageUrls").add(pic);
			}
			store.array("communityArticles").add(a);
			return Envelope.ok(a.get("Id").getAsInt());
		}
	}

	private static JsonObject newArticle(Store store, JsonObject user, String title, int scope) {
		JsonObject a = new JsonObject();
		a.addProperty("Id", Math.max(101, store.nextId("communityArticles", "Id")));
		a.addProperty("Title", title);
		a.addProperty("Contents", "");
		a.addProperty("Summary", "");
		a.addProperty("UserId", user.get("UserId").getAsInt());
		a.addProperty("UserName", str(user, "NickName"));
		a.addProperty("UserPic", str(user, "HeadImage"));
		a.addProperty("IsV", intOf(user, "IsV"));
		a.addProperty("Scope", scope == 1 ? 1 : 0);
		a.addProperty("CreateTime", now());
		a.addProperty("GameId", 772);
		a.addProperty("CategoryId", 0);
		for (String n : new String[] { "FavoriteCount", "FowardCount", "ReadCount", "SupportCount",
				"OpposeCount", "ShareCount", "IsTop", "FId" }) {
			a.addProperty(n, 0);
		}
		a.addProperty("FNickName", "");
		a.addProperty("FHeadImage", "");
		a.addProperty("FPic1", "");
		a.addProperty("FTitle", "");
		a.add("ImageUrls", new JsonArray());
		return a;
	}

	/** A repost of parentId (an original); isReply=1 also comments on the original. */
	private static Envelope forward(Store store, Request req) {
		String title = req.str("Title", "").trim();
		if (title.length() > MAX_TITLE) {
			return Envelope.fail(TITLE_TOO_LONG, "A post holds at most " + MAX_TITLE + " characters");
		}
		synchronized (store) {
			JsonObject user = store.user(req.userId());
			if (user == null) {
				return Envelope.fail(NOT_SIGNED_IN, "Please sign in to repost");
			}
			JsonObject parent = findVisible(store, user.get("UserId").getAsInt(), req.integer("parentId", -1));
			if (parent == null) {
				return Envelope.fail(NO_SUCH_ARTICLE, "This post no longer exists");
			}
			if (intOf(parent, "FId") != 0) {
				JsonObject original = findVisible(store, user.get("UserId").getAsInt(), intOf(parent, "FId"));
				if (original == null) {
					return Envelope.fail(NO_SUCH_ARTICLE, "This post no longer exists");
				}
				parent = original;
			}
			JsonObject a = newArticle(store, user, title.isEmpty() ? "Repost" : title, req.integer("scope", 0));
			a.addProperty("FId", parent.get("Id").getAsInt());
			a.addProperty("FTitle", str(parent, "Title"));
			a.addProperty("FNickName", str(parent, "UserName"));
			a.addProperty("FHeadImage", str(parent, "UserPic"));
			JsonArray pics = parent.getAsJsonArray("ImageUrls");
			a.addProperty("FPic1", pics != null && pics.size() > 0 ? pics.get(0).getAsString() : "");
			store.array("communityArticles").add(a);
			parent.addProperty("FowardCount", intOf(parent, "FowardCount") + 1);
			if (req.integer("isReply", 0) == 1 && !title.isEmpty()) {
				addComment(store, user, parent.get("Id").getAsInt(), title);
			}
			int author = parent.get("UserId").getAsInt();
			if (author != user.get("UserId").getAsInt()) {
				addMessage(store, author, 1003, 1, a.get("Id").getAsInt(),
						str(user, "NickName") + " reposted your post: " + str(parent, "Title"));
			}
			return Envelope.ok(a.get("Id").getAsInt());
		}
	}

	private static void addComment(Store store, JsonObject user, int articleId, String content) {
		JsonObject reply = new JsonObject();
		reply.addProperty("Id", store.nextId("newsReplies", "Id"));
		reply.addProperty("Type", 1);
		reply.addProperty("ArticleId", articleId);
		reply.addProperty("Contents", content);
		reply.addProperty("CreateTime", now());
		reply.addProperty("GameId", 772);
		reply.addProperty("UserId", user.get("UserId").getAsInt());
		reply.addProperty("NickName", str(user, "NickName"));
		reply.addProperty("HeadImage", str(user, "HeadImage"));
		reply.addProperty("IsV", intOf(user, "IsV"));
		reply.addProperty("IsRecommend", 0);
		reply.addProperty("SupportCount", 0);
		reply.addProperty("OpposeCount", 0);
		reply.addProperty("ParentReplyId", 0);
		reply.addProperty("ParentReplyUserId", 0);
		reply.addProperty("ParentReplyUserName", "");
		reply.addProperty("ParentReplyUserPic", "");
		store.array("newsReplies").add(reply);
	}

	/** Keeps a base64 picture; answers its path, which /upload/ then serves. */
	private Envelope upload(Request req) {
		String data = req.str("data", "").trim();
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		if (image.length == 0) {
			return Envelope.fail(NO_PICTURE, "No picture arrived, please try again");
		}
		String name = req.str("fileName", "").replaceAll("[^A-Za-z0-9_.-]", "");
		if (name.isEmpty()) {
			name = "picture.jpg";
		}
		String path = "/upload/" + System.nanoTime() + "_" + name;
		uploads.put(BackendServer.normalize(path), image);
		return Envelope.ok(path);
	}

	// ---- favour, support, report ----

	private static Envelope mark(Store store, Request req, String kind, int id) {
		synchronized (store) {
			int user = req.userId();
			if (store.user(user) == null) {
				return Envelope.fail(NOT_SIGNED_IN, "Please sign in first");
			}
			JsonObject item = item(store, user, id);
			if (item == null) {
				return Envelope.fail(NO_SUCH_ARTICLE, "This post no longer exists");
			}
			JsonArray ids = logArray(store, kind, user);
			if (ids.contains(new JsonPrimitive(id))) {
				return Envelope.fail(ALREADY_DONE, "favour".equals(kind) ? "Already in your favourites" : "Already supported");
			}
			ids.add(id);
			String count = "favour".equals(kind) ? "FavoriteCount" : "SupportCount";
			item.addProperty(count, intOf(item, count) + 1);
			if (!item.has("UserName")) {
				// a news item keeps its flags itself
				item.addProperty("favour".equals(kind) ? "IsFavorite" : "IsSupport", 1);
			}
			return Envelope.ok(intOf(item, count));
		}
	}

	/** type 2 removes a favour, type 4 a support. */
	private static Envelope unmark(Store store, Request req) {
		int type = req.integer("type", 0);
		String kind = type == 2 ? "favour" : type == 4 ? "support" : null;
		if (kind == null) {
			return Envelope.fail(ALREADY_DONE, "Nothing to undo");
		}
		int id = req.integer("articleId", -1);
		synchronized (store) {
			int user = req.userId();
			JsonArray ids = logArray(store, kind, user);
			if (!ids.remove(new JsonPrimitive(id))) {
				return Envelope.fail(ALREADY_DONE, "Nothing to undo");
			}
			JsonObject item = item(store, user, id);
			if (item != null) {
				String count = "favour".equals(kind) ? "FavoriteCount" : "SupportCount";
				item.addProperty(count, Math.max(0, intOf(item, count) - 1));
				if (!item.has("UserName")) {
					item.addProperty("favour".equals(kind) ? "IsFavorite" : "IsSupport", 0);
				}
			}
			return Envelope.ok(null);
		}
	}

	/** An article user sees, else a news item of that id. */
	private static JsonObject item(Store store, int user, int id) {
		JsonObject a = findVisible(store, user, id);
		return a != null ? a : store.find("news", "Id", id);
	}

	private static Envelope report(Store store, Request req) {
		synchronized (store) {
			int user = req.userId();
			int id = req.integer("id", -1);
			if (findVisible(store, user, id) == null) {
				return Envelope.fail(NO_SUCH_ARTICLE, "This post no longer exists");
			}
			logArray(store, "report", user).add(id);
			return new Envelope(0, true, "Thanks, the post was reported and is hidden for you", null);
		}
	}

	// ---- deleting ----

	private static Envelope deleteArticle(Store store, Request req) {
		synchronized (store) {
			int user = req.userId();
			int id = req.integer("id", -1);
			JsonArray all = store.array("communityArticles");
			for (int i = 0; i < all.size(); i++) {
				JsonObject a = all.get(i).getAsJsonObject();
				if (a.get("Id").getAsInt() == id) {
					if (a.get("UserId").getAsInt() != user) {
						return Envelope.fail(NOT_YOURS, "You can only delete your own posts");
					}
					all.remove(i);
					return new Envelope(0, true, "Deleted", null);
				}
			}
			return Envelope.fail(NO_SUCH_ARTICLE, "This post no longer exists");
		}
	}

	private static Envelope deleteReply(Store store, Request req) {
		synchronized (store) {
			int user = req.userId();
			int id = req.integer("id", -1);
			JsonArray all = store.array("newsReplies");
			for (int i = 0; i < all.size(); i++) {
				JsonObject r = all.get(i).getAsJsonObject();
				if (r.get("Id").getAsInt() == id) {
					if (r.get("UserId").getAsInt() != user) {
						return Envelope.fail(NOT_YOURS, "You can only delete your own comments");
					}
					all.remove(i);
					JsonObject news = store.find("news", "Id", r.get("ArticleId").getAsInt());
					if (news != null && intOf(news, "Type") == intOf(r, "Type")) {
						news.addProperty("ReplyCount", Math.max(0, intOf(news, "ReplyCount") - 1));
					}
					return new Envelope(0, true, "Deleted", null);
				}
			}
			return Envelope.fail(NO_SUCH_COMMENT, "This comment no longer exists");
		}
	}

	// ---- a user's posts and favourites ----

	/** The posts of userId, or of the user named userName, or the requester's own. */
	private static Envelope userFeeds(Store store, Request req) {
		synchronized (store) {
			int user = req.userId();
			int author = req.integer("userId", -1);
			String name = req.str("userName", "").trim();
			if (!name.isEmpty()) {
				JsonObject named = store.find("users", "NickName", name);
				author = named == null ? -2 : named.get("UserId").getAsInt();
			} else if (author == -1) {
				author = user;
			}
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject a : visible(store, user)) {
				if (a.get("UserId").getAsInt() == author) {
					mine.add(a);
				}
			}
			return Envelope.ok(page(store, user, mine, req, 10));
		}
	}

	/** The requester's favourites, newest favour first, as collection rows. */
	private static Envelope favourites(Store store, Request req) {
		synchronized (store) {
			int user = req.userId();
			List<JsonObject> rows = new ArrayList<JsonObject>();
			JsonArray ids = logArray(store, "favour", user);
			for (int i = ids.size() - 1; i >= 0; i--) {
				int id = ids.get(i).getAsInt();
				JsonObject a = findVisible(store, user, id);
				JsonObject row = new JsonObject();
				if (a != null) {
					JsonObject v = view(store, user, a);
					row.addProperty("Id", id);
					row.addProperty("Type", 1);
					row.addProperty("NewsId", 0);
					row.addProperty("Title", str(v, "Title"));
					row.addProperty("Summary", str(v, "Summary"));
					row.addProperty("Contents", str(v, "Contents"));
					row.addProperty("UserId", intOf(v, "UserId"));
					row.addProperty("UserName", str(v, "UserName"));
					row.addProperty("UserPic", str(v, "UserPic"));
					row.addProperty("IsV", intOf(v, "IsV"));
					row.addProperty("CreateTime", str(v, "CreateTime"));
					row.addProperty("ReplyCount", intOf(v, "ReplyCount"));
					JsonArray pics = v.getAsJsonArray("ImageUrls");
					row.addProperty("ArticlePic", pics.size() > 0 ? pics.get(0).getAsString() : "");
				} else {
					JsonObject news = store.find("news", "Id", id);
					if (news == null) {
						continue;
					}
					row.addProperty("Id", id);
					row.addProperty("Type", intOf(news, "Type"));
					row.addProperty("NewsId", id);
					row.addProperty("Title", str(news, "Title"));
					row.addProperty("Summary", str(news, "Summary"));
					row.addProperty("CreateTime", str(news, "PublishDate"));
					row.addProperty("ReplyCount", intOf(news, "ReplyCount"));
					row.addProperty("ArticlePic", str(news, "HomeImagePath"));
				}
				for (String n : new String[] { "SupportCount", "OpposeCount", "FavoriteCount", "ReadCount", "ShareCount" }) {
					row.addProperty(n, intOf(a != null ? a : store.find("news", "Id", id), n));
				}
				row.addProperty("GameId", 772);
				rows.add(row);
			}
			int size = Math.max(1, req.integer("pageSize", 10));
			int first = (Math.max(1, req.integer("pageIndex", 1)) - 1) * size;
			JsonArray page = new JsonArray();
			for (int i = first; i < rows.size() && i < first + size; i++) {
				page.add(rows.get(i));
			}
			return Envelope.ok(page);
		}
	}

	// ---- the message box ----

	/** The requester's messages of one module, newest first. */
	private static Envelope messages(Store store, Request req) {
		synchronized (store) {
			List<JsonObject> mine = messagesOf(store, req.userId(), req.integer("moduleId", 0));
			Collections.sort(mine, (x, y) -> y.get("Id").getAsInt() - x.get("Id").getAsInt());
			int size = Math.max(1, req.integer("pageSize", 10));
			int first = (Math.max(1, req.integer("pageIndex", 1)) - 1) * size;
			JsonArray page = new JsonArray();
			for (int i = first; i < mine.size() && i < first + size; i++) {
				page.add(mine.get(i));
			}
			return Envelope.ok(page);
		}
	}

	/** The user's message box messages of one module (0: of every module), in store order. */
	static List<JsonObject> messagesOf(Store store, int user, int module) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : store.array("messageBox")) {
			JsonObject m = e.getAsJsonObject();
			if (intOf(m, "ToUserId") == user && (module == 0 || intOf(m, "ModuleId") == module)) {
				mine.add(m);
			}
		}
		return mine;
	}

	/** messageIds "3,7": deletes those of the requester's messages. */
	private static Envelope deleteMessages(Store store, Request req) {
		Set<Integer> ids = new HashSet<Integer>();
		for (String part : req.str("messageIds", "").split(",")) {
			try {
				ids.add(Integer.parseInt(part.trim()));
			} catch (NumberFormatException e) {
				// not an id
			}
		}
		synchronized (store) {
			int user = req.userId();
			JsonArray all = store.array("messageBox");
			int removed = 0;
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject m = all.get(i).getAsJsonObject();
				if (intOf(m, "ToUserId") == user && ids.contains(m.get("Id").getAsInt())) {
					all.remove(i);
					removed++;
				}
			}
			if (removed == 0) {
				return Envelope.fail(NO_SUCH_COMMENT, "These messages are already gone");
			}
			return new Envelope(0, true, "Deleted", removed);
		}
	}

	/** A message for user toUserId; Int1 is the linked item's type, ContentId its id. */
	static void addMessage(Store store, int toUserId, int moduleId, int type, int contentId, String text) {
		JsonObject m = new JsonObject();
		m.addProperty("Id", store.nextId("messageBox", "Id"));
		m.addProperty("Int1", type);
		m.addProperty("Type", type);
		m.addProperty("ModuleId", moduleId);
		m.addProperty("Contents", text);
		m.addProperty("CreateTime", now());
		m.addProperty("ContentId", contentId);
		m.addProperty("FromUserId", 0);
		m.addProperty("ToUserId", toUserId);
		store.array("messageBox").add(m);
	}

	// ---- helpers ----

	/** The friends of user (communityFriends, read both ways). */
	static Set<Integer> friendsOf(Store store, int user) {
		Set<Integer> out = new HashSet<Integer>();
		for (Map.Entry<String, JsonElement> e : store.object("communityFriends").entrySet()) {
			int owner;
			try {
				owner = Integer.parseInt(e.getKey());
			} catch (NumberFormatException ex) {
				continue;
			}
			for (JsonElement f : e.getValue().getAsJsonArray()) {
				if (owner == user) {
					out.add(f.getAsInt());
				} else if (f.getAsInt() == user) {
					out.add(owner);
				}
			}
		}
		return out;
	}

	private static JsonArray logArray(Store store, String kind, int user) {
		JsonObject logs = store.object("communityLogs");
		if (!logs.has(kind)) {
			logs.add(kind, new JsonObject());
		}
		JsonObject byUser = logs.getAsJsonObject(kind);
		String key = String.valueOf(user);
		if (!byUser.has(key)) {
			byUser.add(key, new JsonArray());
		}
		return byUser.getAsJsonArray(key);
	}

	private static Set<Integer> log(Store store, String kind, int user) {
		Set<Integer> out = new HashSet<Integer>();
		for (JsonElement e : logArray(store, kind, user)) {
			out.add(e.getAsInt());
		}
		return out;
	}

	static int intOf(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	static String str(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** Server time as the app reads it, e.g. "2014-07-10T09:00:00+08:00". */
	static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format.format(new Date());
	}
}
