/*
 * Handles the JSON reply to an unpraise request from a PraiseButton. Only a failure is reported,
 * as a toast of the server's message, and success leaves the button unchanged.
 */
package com.quararex.dungeonstriker.widgets;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class UnpraiseJsonListener implements Response.Listener<JSONObject> {
	final PraiseButton button;

	UnpraiseJsonListener(PraiseButton bar) {
		this.button = bar;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResult(response);
	}

	public void handleResult(JSONObject response) {
		ReturnModel model = ReturnModel.parseFromJson(response);
		if (!model.IsSuccess) {
			ToastUtils.showToast(button.context, model.Message);
		}
	}
}
