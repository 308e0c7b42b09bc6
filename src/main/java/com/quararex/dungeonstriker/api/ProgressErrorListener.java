/*
 * Volley error callback bound to one loading dialog and activity; it hands each failure to
 * HttpRequests.handleError. sendJsonRequest uses it for POST requests.
 */
package com.quararex.dungeonstriker.api;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

class ProgressErrorListener implements Response.ErrorListener {
	
	private final LoadingDialog widget;
	private final Activity activity;

	ProgressErrorListener(LoadingDialog widget, Activity activity) {
		this.widget = widget;
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		HttpRequests.handleError(error, widget, activity);
	}
}
