/*
 * Volley error callback for TestActivity's start-connection request; it only logs the error under
 * the MyTest tag and shows nothing to the user.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ConnectStartErrorListener implements Response.ErrorListener {
	final TestActivity testActivity;

	ConnectStartErrorListener(TestActivity testactivity) {
		testActivity = testactivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		ToastUtils.log("MyTest", "startConnect error:" + volleyerror);
	}
}
