/*
 * Volley error callback for the chat main screen; it only prints the stack trace of the failed
 * request and leaves the screen unchanged.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChatMainErrorListener implements Response.ErrorListener {

	private final ChatMainActivity activity;

	ChatMainErrorListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
