package com.quararex.network;

import android.app.Activity;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararex.dungeonstriker.data.PreferenceHelper;

/**
 * Parses the answer into clazz with Gson. An answer whose IsSuccess is false is delivered as null,
 * after its Message and ReturnCode are saved as the prefs "toast_message" and "ReturnCode" for the
 * listener to read.
 */
public class GsonRequest<T> extends Request<T> {
	private static final Gson gson = new Gson();
	private final Class<T> clazz;
	private final Listener<T> listener;
	private final Activity activity;

	public GsonRequest(int method, String url, Class<T> clazz, Listener<T> listener,
			ErrorListener errorListener, Activity activity) {
		super(method, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			JsonElement tree = JsonParser.parseString(json);
			if (tree.isJsonObject()) {
				JsonObject object = tree.getAsJsonObject();
				JsonElement success = object.get("IsSuccess");
				if (success != null && success.isJsonPrimitive() && !success.getAsBoolean()) {
					PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
					prefs.saveString("toast_message", asString(object.get("Message")));
					prefs.saveString("ReturnCode", asString(object.get("ReturnCode")));
					// a refused answer is not cached
					return Response.success(null, null);
				}
			}
			return Response.success(gson.fromJson(tree, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	private static String asString(JsonElement element) {
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
