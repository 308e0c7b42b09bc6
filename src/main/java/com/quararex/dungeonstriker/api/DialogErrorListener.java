/*
 * Volley error callback bound to one loading dialog and activity; it hands each failure to
 * HttpRequests.handleError. sendJsonRequest uses it for GET calls that take a method.
 */
package com.quararex.dungeonstriker.api;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

class DialogErrorListener implements Response.ErrorListener {
	
	private final LoadingDialog widget;
	private final Activity activity;

	DialogErrorListener(LoadingDialog widget, Activity activity) {
		this.widget = widget;
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		HttpRequests.handleError(error, widget, activity);
	}
}
