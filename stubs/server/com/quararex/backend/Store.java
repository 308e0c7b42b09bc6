// Backend replacement (test scope): the in-memory state, seeded from stubs/server/seed*.json.
package com.quararex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The seed files' top-level keys merged into one live Gson tree ({@link #data}); handlers read and
 * change it (lock on the store for compound changes). seed.json is the start area's file; other
 * areas may add their own seed-AREA.json next to it (same format: one JSON object, keys per area).
 * The seed folder is the system property backend.seed.dir, default stubs/server.
 */
public class Store {
	public final JsonObject data;
	/** Free-form state an area keeps outside the JSON tree (e.g. queues for a long poll). */
	public final Map<String, Object> state = new ConcurrentHashMap<String, Object>();
	private final Map<String, Integer> tokens = new ConcurrentHashMap<String, Integer>();
	private volatile int currentUserId;

	public Store(JsonObject data) {
		this.data = data;
	}

	public static Store load() {
		return load(new File(System.getProperty("backend.seed.dir", "stubs/server")));
	}

	public static Store load(File dir) {
		JsonObject merged = new JsonObject();
		File[] files = dir.listFiles((d, name) -> name.startsWith("seed") && name.endsWith(".json"));
		if (files == null) {
			throw new IllegalStateException("no seed folder: " + dir.getAbsolutePath());
		}
		Arrays.sort(files);
		for (File f : files) {
			try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
					merged.add(e.getKey(), e.getValue());
				}
			} catch (IOException | RuntimeException e) {
				throw new IllegalStateException("bad seed file " + f + ": " + e, e);
			}
		}
		return new Store(merged);
	}

	/** The live array under key (created empty when missing). */
	public synchronized JsonArray array(String key) {
		JsonElement e = data.get(key);
		if (e == null || !e.isJsonArray()) {
			e = new JsonArray();
			data.add(key, e);
		}
		return e.getAsJsonArray();
	}

	/** The live object under key (created empty when missing). */
	public synchronized JsonObject object(String key) {
		JsonElement e = data.get(key);
		if (e == null || !e.isJsonObject()) {
			e = new JsonObject();
			data.add(key, e);
		}
		return e.getAsJsonObject();
	}

	/** One more than the largest int idField in the array under key (1 for an empty array). */
	public synchronized int nextId(String key, String idField) {
		int max = 0;
		for (JsonElement e : array(key)) {
			if (e.isJsonObject() && e.getAsJsonObject().has(idField)) {
				max = Math.max(max, e.getAsJsonObject().get(idField).getAsInt());
			}
		}
		return max + 1;
	}

	/** The first object in the array under key whose field equals value (numbers or strings). */
	public synchronized JsonObject find(String key, String field, Object value) {
		for (JsonElement e : array(key)) {
			if (e.isJsonObject()) {
				JsonElement v = e.getAsJsonObject().get(field);
				if (v != null && v.isJsonPrimitive() && v.getAsString().equals(String.valueOf(value))) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** A user record (User.UserInfo shape) from "users", or null. */
	public JsonObject user(int userId) {
		return find("users", "UserId", userId);
	}

	String newToken(int userId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userId);
		currentUserId = userId;
		return token;
	}

	Integer userForToken(String token) {
		return tokens.get(token);
	}

	/** The user who logged in last (0 before any login). */
	public int currentUserId() {
		return currentUserId;
	}
}
