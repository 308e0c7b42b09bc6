/*
 * Volley error callback bound to one loading dialog and activity; it hands each failure to
 * HttpRequests.handleError. sendTypedRequest attaches it to every request it queues.
 */
package com.quararex.dungeonstriker.api;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

class DismissErrorListener implements Response.ErrorListener {

	private final LoadingDialog widget;

	private final Activity activity;

	DismissErrorListener(LoadingDialog widget, Activity activity) {
		this.widget = widget;
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		HttpRequests.handleError(error, widget, activity);
	}
}
