/*
 * Volley string request that sends a caller-supplied map as its form parameters; Volley reads the
 * map through getParams when it builds a POST or PUT body.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ParamsStringRequest extends StringRequest {
	final TestActivity testActivity;
	private final HashMap params;

	ParamsStringRequest(TestActivity testactivity, int i, String s,
			Response.Listener listener, Response.ErrorListener errorlistener,
			HashMap hashmap) {
		super(i, s, listener, errorlistener);
		testActivity = testactivity;
		params = hashmap;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}
}
