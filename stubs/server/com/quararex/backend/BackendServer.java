// Backend replacement (test scope): a small HTTP server on 127.0.0.1 standing in for the app's api
// and chat hosts (both point at it). Areas add their paths in their own Routes classes.
package com.quararex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage: {@code BackendServer server = new BackendServer().start();} then point the app at
 * {@link #url()}. Paths match without regard to case. Every request that carries a sign (and every
 * request to a path registered with {@link #signed}) must carry the sign the app makes:
 * hex(MD5("name=value&...")) over the signed fields plus key=YOUR_SIGN_KEY, sorted by name.
 * The text "{host}" anywhere in a JSON answer becomes this server's address (for image URLs).
 */
public class BackendServer {
	/** The sign key the app writes (a placeholder kept as written). */
	public static final String SIGN_KEY = "YOUR_SIGN_KEY";
	/** The digest the app's CryptoUtils.DIGEST_ALGORITHM names. */
	public static final String SIGN_DIGEST = "MD5";
	public static final int SIGN_ERROR = -10403;
	public static final int NO_SUCH_PATH = -10404;
	/** Parameters every request carries; an unregistered signed request signs all the others. */
	private static final Set<String> COMMON = new HashSet<String>(Arrays.asList("sign", "version", "client", "gameid", "model"));

	/** Every area's routes; each area adds one line. */
	static Routes[] areas() {
		return new Routes[] {
				new StartRoutes(),
				new NewsRoutes(),
				new CommunityRoutes(),
				new ChatRoutes(),
				new SettingRoutes(),
				new GameRoutes(),
				new FriendsRoutes(),
		};
	}

	public final Store store;
	private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<String, Handler>();
	private final Map<String, List<String>> signedFields = new ConcurrentHashMap<String, List<String>>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private HttpServer http;
	private ExecutorService pool;

	public BackendServer() {
		this(Store.load());
	}

	public BackendServer(Store store) {
		this.store = store;
		for (Routes area : areas()) {
			area.register(this);
		}
	}

	static String normalize(String path) {
		String p = path == null ? "/" : path.toLowerCase(Locale.ROOT);
		while (p.contains("//")) {
			p = p.replace("//", "/");
		}
		if (p.length() > 1 && p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		return p.startsWith("/") ? p : "/" + p;
	}

	/** Answers path (any case) with handler. */
	public void route(String path, Handler handler) {
		routes.put(normalize(path), handler);
	}

	/** Answers every path starting with prefix that has no exact route. */
	public void routePrefix(String prefix, Handler handler) {
		prefixRoutes.put(normalize(prefix), handler);
	}

	/** Requests to path must carry a sign over these fields (plus the key). */
	public void signed(String path, String... fields) {
		signedFields.put(normalize(path), Arrays.asList(fields));
	}

	public BackendServer start() throws IOException {
		return start(0);
	}

	/** Binds 127.0.0.1:port (0 = a free port). */
	public synchronized BackendServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		pool = Executors.newFixedThreadPool(16);
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
		return this;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			http = null;
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:PORT (no trailing slash). */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	/** "METHOD /path {params}" of every request so far. */
	public List<String> requests() {
		synchronized (log) {
			return new ArrayList<String>(log);
		}
	}

	/** hex(digest(text)), as the app's CryptoUtils.hashToHex makes it. */
	public static String hashToHex(String text) {
		try {
			byte[] d = MessageDigest.getInstance(SIGN_DIGEST).digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Null when the sign is right or not needed, else why it is refused. */
	String checkSign(Request req) {
		List<String> fields = signedFields.get(req.path);
		if (fields == null && !req.has("sign")) {
			return null;
		}
		if (!req.has("sign")) {
			return "Missing sign";
		}
		Map<String, String> signed = new TreeMap<String, String>();
		if (fields != null) {
			for (String f : fields) {
				signed.put(f, req.str(f, ""));
			}
		} else {
			for (Map.Entry<String, String> e : req.params.entrySet()) {
				if (!COMMON.contains(e.getKey().toLowerCase(Locale.ROOT))) {
					signed.put(e.getKey(), e.getValue());
				}
			}
		}
		signed.put("key", SIGN_KEY);
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : signed.entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(e.getKey()).append('=').append(e.getValue());
		}
		return hashToHex(text.toString()).equalsIgnoreCase(req.str("sign")) ? null : "Invalid sign";
	}

	private Handler find(String path) {
		Handler h = routes.get(path);
		if (h != null) {
			return h;
		}
		String best = null;
		for (String prefix : prefixRoutes.keySet()) {
			if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
				best = prefix;
			}
		}
		return best == null ? null : prefixRoutes.get(best);
	}

	private void serve(HttpExchange exchange) throws IOException {
		int status = 200;
		Object result;
		try {
			Request req = new Request(exchange, this);
			log.add(req.toString());
			if (Boolean.getBoolean("backend.verbose")) {
				System.out.println("[backend] " + req);
			}
			String signError = checkSign(req);
			Handler handler = find(req.path);
			if (signError != null) {
				result = Envelope.fail(SIGN_ERROR, signError);
			} else if (handler == null) {
				status = 404;
				result = Envelope.fail(NO_SUCH_PATH, "No such path: " + req.path);
				System.out.println("[backend] no route for " + req.method + " " + req.path);
			} else {
				result = handler.handle(req);
			}
		} catch (Throwable t) {
			status = 500;
			result = Envelope.fail(-10500, String.valueOf(t));
			t.printStackTrace(System.out);
		}
		byte[] body;
		String type;
		if (result instanceof Raw) {
			body = ((Raw) result).body;
			type = ((Raw) result).contentType;
		} else {
			String json = result instanceof JsonElement ? result.toString() : gson.toJson(result);
			body = json.replace("{host}", url()).getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
