/*
 * Volley error callback for entering a room; it only prints the stack trace and leaves the screen
 * unchanged.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoIntoRoomErrorListener implements Response.ErrorListener {

	private final ChatMainActivity activity;

	GoIntoRoomErrorListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
