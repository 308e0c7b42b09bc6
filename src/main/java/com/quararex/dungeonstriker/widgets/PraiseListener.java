/*
 * Handles the JSON reply to a praise request from a BottomCommentBar, showing the server message
 * on failure.
 */
package com.quararex.dungeonstriker.widgets;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class PraiseListener implements Response.Listener<JSONObject> {
	final BottomCommentBar bar;

	PraiseListener(BottomCommentBar bar) {
		this.bar = bar;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResult(response);
	}

	public void handleResult(JSONObject response) {
		ReturnModel model = ReturnModel.parseFromJson(response);
		if (!model.IsSuccess) {
			ToastUtils.showToast(bar.context, model.Message);
		} else {
			// On success the bar is marked praised and its praise button switches to the
			// praise_normal drawable.
			bar.praised = true;
			bar.praiseButton.setBackgroundDrawable(bar.getResources().getDrawable(R.drawable.praise_normal));
		}
	}
}
