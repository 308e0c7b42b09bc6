/*
 * JsonObjectRequest2 variant that sends a fixed User-Agent header and returns the map given at
 * construction as its parameters. sendJsonRequest uses it for POST.
 */
package com.quararex.dungeonstriker.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.quararex.network.JsonObjectRequest2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ParamsJsonRequest extends JsonObjectRequest2 {
	private final Map params2;

	ParamsJsonRequest(int method, String url, Map jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map map) {
		super(method, url, jsonRequest, listener, errorListener);
		this.params2 = map;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A fresh map holding only User-Agent replaces any headers the parent would supply.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", "user-agent-ds-YOUR-APP-ID");
		return headers;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params2;
	}

}
