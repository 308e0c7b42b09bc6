/*
 * Handles an already parsed praise reply for a PraiseButton. A null model shows a generic message
 * from the button's manager, a failed one shows the server message, and success stays silent.
 */
package com.quararex.dungeonstriker.widgets;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class PraiseModelListener implements Response.Listener<ReturnModel> {
	final PraiseButton button;

	PraiseModelListener(PraiseButton bar) {
		this.button = bar;
	}

	@Override
	public void onResponse(ReturnModel response) {
		handleResult(response);
	}

	public void handleResult(ReturnModel model) {
		if (model == null) {
			ToastUtils.showToast(button.context, button.manager.getString("toast_message"));
		} else if (!model.IsSuccess) {
			ToastUtils.showToast(button.context, model.Message);
		}
	}
}
