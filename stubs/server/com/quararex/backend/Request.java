// Backend replacement (test scope): one request as the handlers see it.
package com.quararex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Method, lowercased path, and the parameters of the query string and of a form (or flat JSON)
 * body in one map whose keys match without regard to case (body values win). The current user is
 * the one the request's .BFOAUTH cookie names; without a known cookie nobody is signed in.
 */
public class Request {
	public static final String AUTH_COOKIE = ".BFOAUTH";

	public final String method;
	/** Lowercased, without the query and without a trailing slash. */
	public final String path;
	public final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	public final Map<String, String> cookies = new TreeMap<String, String>();
	public final String body;
	final HttpExchange exchange;
	final BackendServer server;

	Request(HttpExchange exchange, BackendServer server) throws IOException {
		this.exchange = exchange;
		this.server = server;
		this.method = exchange.getRequestMethod().toUpperCase();
		this.path = BackendServer.normalize(exchange.getRequestURI().getRawPath());
		parseForm(exchange.getRequestURI().getRawQuery());
		this.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String trimmed = body.trim();
		if (trimmed.startsWith("{")) {
			parseJson(trimmed);
		} else if (!trimmed.isEmpty() && (type == null || type.contains("form"))) {
			parseForm(trimmed);
		}
		List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
		if (cookieHeaders != null) {
			for (String header : cookieHeaders) {
				for (String part : header.split(";")) {
					int eq = part.indexOf('=');
					if (eq > 0) {
						cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
					}
				}
			}
		}
	}

	private void parseForm(String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(name), decode(value));
		}
	}

	private void parseJson(String json) {
		try {
			JsonObject object = JsonParser.parseString(json).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : object.entrySet()) {
				JsonElement v = e.getValue();
				params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
			}
		} catch (RuntimeException e) {
			// not a flat JSON object: the raw body stays readable through body
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** The parameter, or null. */
	public String str(String name) {
		return params.get(name);
	}

	public String str(String name, String fallback) {
		String v = params.get(name);
		return v == null ? fallback : v;
	}

	/** The parameter as an int; fallback when absent or not a number. */
	public int integer(String name, int fallback) {
		String v = params.get(name);
		if (v == null) {
			return fallback;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** The signed-in user: the auth cookie's user; 0 without a known cookie. */
	public int userId() {
		String token = cookies.get(AUTH_COOKIE);
		Integer id = token == null ? null : server.store.userForToken(token);
		return id == null ? 0 : id;
	}

	/** Marks userId as signed in: a new auth cookie is sent with this answer. */
	public void login(int userId) {
		String token = server.store.newToken(userId);
		exchange.getResponseHeaders().add("Set-Cookie", AUTH_COOKIE + "=" + token + "; Path=/");
	}

	public Map<String, String> paramsView() {
		return Collections.unmodifiableMap(params);
	}

	@Override
	public String toString() {
		return method + " " + path + " " + params;
	}
}
