/*
 * Volley success callback for a PraiseButton request that reports failures as toasts. A null body
 * shows the button's "toast_message" text, and a body with IsSuccess false shows the server's
 * Message. A successful body returns without any visible effect here.
 */
package com.quararex.dungeonstriker.widgets;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class PraiseListener2 implements Response.Listener<ReturnModel> {
	final PraiseButton button;
	
	PraiseListener2(PraiseButton button) {
		this.button = button;
	}
	
	@Override
	public void onResponse(ReturnModel returnModel) {
		handleResponse(returnModel);
	}

	public void handleResponse(ReturnModel returnModel) {
		if (returnModel == null) {
			ToastUtils.showToast(button.context,
					button.manager.getString("toast_message"));
			return;
		} else if (!returnModel.IsSuccess) {
			ToastUtils.showToast(button.context, returnModel.Message);
			return;
		}
	}
	
}
