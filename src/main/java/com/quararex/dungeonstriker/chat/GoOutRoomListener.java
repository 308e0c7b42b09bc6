/*
 * Receives the reply to leaving a chat room and only logs whether it succeeded. No screen state is
 * touched.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class GoOutRoomListener implements Response.Listener<ReturnModel> {

	private final ChatMainActivity activity;

	GoOutRoomListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel response) {
		onGoOutRoomResult(response);
	}

	public void onGoOutRoomResult(ReturnModel result) {
		// A null reply is not logged at all, so a missing response leaves no trace here.
		if (result != null) {
			ToastUtils.log(ChatMainActivity.TAG, "requestGoOutRoom:GoOutRoom:"
					+ result.IsSuccess);
		}
	}

}
