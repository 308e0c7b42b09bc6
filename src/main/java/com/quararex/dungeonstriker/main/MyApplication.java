package com.quararex.dungeonstriker.main;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quararex.dungeonstriker.data.ChatDatabase;

import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: holds the shared Volley queue, built on its HTTP client so the sign-in cookie
 * goes with every request through it, and starts the image loader once for every displayImage call.
 */
public class MyApplication extends Application {

	private RequestQueue requestQueue;
	private DefaultHttpClient httpClient;
	private static final Map<Integer, ChatDatabase> chatDatabases = new HashMap<Integer, ChatDatabase>();
	private static Context chatDatabaseContext;

	@Override
	public void onCreate() {
		super.onCreate();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this, new HttpClientStack(getHttpClient()));
		}
		return requestQueue;
	}

	public synchronized DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			// The queue's dispatchers share it, and the chat polls hold connections open.
			DefaultHttpClient plain = new DefaultHttpClient();
			HttpParams params = plain.getParams();
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(8));
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
					plain.getConnectionManager().getSchemeRegistry()), params);
		}
		return httpClient;
	}

	/**
	 * The chat database of one user; the same handle for every call with that user id.
	 */
	public static ChatDatabase getChatDatabase(Context context, int userId) {
		synchronized (chatDatabases) {
			Context app = context.getApplicationContext();
			// Handles opened under another application instance point at its files: start over.
			if (app != chatDatabaseContext) {
				for (ChatDatabase stale : chatDatabases.values()) {
					stale.close();
				}
				chatDatabases.clear();
				chatDatabaseContext = app;
			}
			ChatDatabase database = chatDatabases.get(userId);
			if (database == null) {
				database = new ChatDatabase(app, userId);
				chatDatabases.put(userId, database);
			}
			return database;
		}
	}
}
