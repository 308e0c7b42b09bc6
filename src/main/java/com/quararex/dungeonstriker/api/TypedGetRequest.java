package com.quararex.dungeonstriker.api;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.quararex.network.GsonRequest;

import java.util.HashMap;
import java.util.Map;

class TypedGetRequest extends GsonRequest {

	TypedGetRequest(int method, String url, Class clazz,
			Response.Listener listener, Response.ErrorListener errorListener, Activity activity) {
		super(method, url, clazz, listener, errorListener, activity);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", "user-agent-ds-YOUR-APP-ID");
		return headers;
	}

}
