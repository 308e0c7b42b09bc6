package com.quararex.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends getParams() as a form body (Volley's JsonRequest ignores getParams) and reads the answer
 * as a JSONObject. The map given to the constructor is the default getParams().
 */
public class JsonObjectRequest2 extends Request<JSONObject> {
	private final Listener<JSONObject> listener;
	private final Map<String, String> params;

	public JsonObjectRequest2(int method, String url, Map jsonBody,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.params = jsonBody;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
