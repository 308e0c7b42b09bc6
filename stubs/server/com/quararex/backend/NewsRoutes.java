// Backend replacement (test scope): the news area - one news item (/news/get.aspx, GET or POST),
// the comments of an item (/Community/replylist.aspx) and a new comment (/Community/Reply.aspx).
// Categories, lists (by Type or keyword) and home ads are answered by StartRoutes.
package com.quararex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Seed keys (seed.json): news [BaseNews] (shared with StartRoutes), newsReplies [Comments.BaseComment
 * plus Type, the kind of item commented on; ArticleId is the item's Id]. A comment needs a signed-in
 * user; it is shown first in its item's list and adds one to the item's ReplyCount.
 */
public class NewsRoutes implements Routes {
	public static final int NO_SUCH_NEWS = -10420;
	public static final int NOT_SIGNED_IN = -10421;
	public static final int EMPTY_COMMENT = -10422;

	@Override
	public void register(BackendServer server) {
		final Store store = server.store;
		server.route("/news/get.aspx", req -> {
			JsonObject news = store.find("news", "Id", req.integer("id", -1));
			return news == null ? Envelope.fail(NO_SUCH_NEWS, "This news item no longer exists") : Envelope.ok(news);
		});
		server.route("/Community/replylist.aspx", req -> replies(store, req));
		server.route("/Community/Reply.aspx", req -> reply(store, req));
	}

	/** Newest first, pageSize per page, pageIndex from 1. */
	private static Envelope replies(Store store, Request req) {
		int type = req.integer("type", 0);
		int articleId = req.integer("articleId", -1);
		int size = Math.max(1, req.integer("pageSize", 10));
		int first = (Math.max(1, req.integer("pageIndex", 1)) - 1) * size;
		List<JsonObject> matching = new ArrayList<JsonObject>();
		synchronized (store) {
			for (JsonElement e : store.array("newsReplies")) {
				JsonObject reply = e.getAsJsonObject();
				if (reply.get("Type").getAsInt() == type && reply.get("ArticleId").getAsInt() == articleId) {
					matching.add(0, reply);
				}
			}
		}
		JsonArray page = new JsonArray();
		for (int i = first; i < matching.size() && i < first + size; i++) {
			page.add(matching.get(i));
		}
		return Envelope.ok(page);
	}

	private static Envelope reply(Store store, Request req) {
		String content = req.str("content", "").trim();
		if (content.isEmpty()) {
			return Envelope.fail(EMPTY_COMMENT, "Please write something first");
		}
		synchronized (store) {
			JsonObject user = store.user(req.userId());
			if (user == null) {
				return Envelope.fail(NOT_SIGNED_IN, "Please sign in to comment");
			}
			int type = req.integer("type", 0);
			int articleId = req.integer("articleId", -1);
			JsonObject reply = new JsonObject();
			reply.addProperty("Id", store.nextId("newsReplies", "Id"));
			reply.addProperty("Type", type);
			reply.addProperty("ArticleId", articleId);
			reply.addProperty("Contents", content);
			reply.addProperty("CreateTime", now());
			reply.addProperty("GameId", req.integer("gameid", 0));
			reply.addProperty("UserId", user.get("UserId").getAsInt());
			reply.add("NickName", user.get("NickName"));
			reply.add("HeadImage", user.get("HeadImage"));
			reply.add("IsV", user.get("IsV"));
			reply.addProperty("IsRecommend", 0);
			reply.addProperty("SupportCount", 0);
			reply.addProperty("OpposeCount", 0);
			int parentId = req.integer("parentReplyId", 0);
			JsonObject parent = parentId > 0 ? store.find("newsReplies", "Id", parentId) : null;
			reply.addProperty("ParentReplyId", parent == null ? 0 : parentId);
			reply.addProperty("ParentReplyUserId", parent == null ? 0 : parent.get("UserId").getAsInt());
			reply.addProperty("ParentReplyUserName", parent == null ? "" : parent.get("NickName").getAsString());
			reply.addProperty("ParentReplyUserPic", parent == null ? "" : parent.get("HeadImage").getAsString());
			store.array("newsReplies").add(reply);
			JsonObject news = store.find("news", "Id", articleId);
			if (news != null && news.get("Type").getAsInt() == type) {
				news.addProperty("ReplyCount", news.get("ReplyCount").getAsInt() + 1);
			}
			return Envelope.ok(reply);
		}
	}

	/** Server time as the app reads it, e.g. "2014-07-10T09:00:00+08:00". */
	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format.format(new Date());
	}
}
