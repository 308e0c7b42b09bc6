/*
 * GsonRequest variant that adds a fixed User-Agent header and returns the map given at
 * construction from getParams. The core sendRequest overload creates it with the base and caller
 * parameters.
 */
package com.quararex.dungeonstriker.api;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.quararex.network.GsonRequest;

import java.util.HashMap;
import java.util.Map;

class TypedParamsRequest extends GsonRequest {
	private final Map params;

	TypedParamsRequest(int method, String url, Class clazz,
			Response.Listener listener, Response.ErrorListener errorListener, Activity activity,
			Map paramsMap) {
		super(method, url, clazz, listener, errorListener, activity);
		this.params = paramsMap;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Only User-Agent is sent, because a fresh map is returned and the parent's headers are
		// not merged in.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", "user-agent-ds-YOUR-APP-ID");
		return headers;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

}
