/*
 * Volley error listener for TestActivity's start-connection call that writes the error to the
 * MyTest log and does nothing else.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class StartConnectErrorListener implements Response.ErrorListener {
	final TestActivity testActivity;

	StartConnectErrorListener(TestActivity testactivity) {
		testActivity = testactivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		ToastUtils.log("MyTest", "startConnect error:" + volleyerror);
	}
}
