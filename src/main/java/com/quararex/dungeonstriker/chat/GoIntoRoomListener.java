/*
 * Receives the reply to entering a chat room and only logs whether it succeeded. No screen state
 * is touched.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class GoIntoRoomListener implements Response.Listener<ReturnModel> {

	private final ChatMainActivity activity;

	GoIntoRoomListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel response) {
		onIntoRoomResult(response);
	}

	public void onIntoRoomResult(ReturnModel result) {
		// A null reply is not logged at all, so a missing response leaves no trace here.
		if (result != null) {
			ToastUtils.log(ChatMainActivity.TAG, "requestIntoRoom:GoIntoRoom:"
					+ result.IsSuccess);
		}
	}
}
