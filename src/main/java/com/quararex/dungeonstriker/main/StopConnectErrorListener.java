/*
 * Volley error listener for TestActivity's stop-connection call; it only logs the error under the
 * MyTest tag and gives no feedback on screen.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class StopConnectErrorListener implements Response.ErrorListener {
	final TestActivity testActivity;

	StopConnectErrorListener(TestActivity testactivity) {
		testActivity = testactivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		ToastUtils.log("MyTest", "stopConnect error:" + volleyerror);
	}
}
