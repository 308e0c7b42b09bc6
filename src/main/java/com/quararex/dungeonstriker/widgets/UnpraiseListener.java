/*
 * Handles an already parsed unpraise reply for a BottomCommentBar. A null model gives a generic
 * localized toast, and a failure gives the server message.
 */
package com.quararex.dungeonstriker.widgets;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class UnpraiseListener implements Response.Listener<ReturnModel> {
	final BottomCommentBar bar;

	UnpraiseListener(BottomCommentBar bar) {
		this.bar = bar;
	}

	@Override
	public void onResponse(ReturnModel response) {
		handleResult(response);
	}

	public void handleResult(ReturnModel model) {
		if (model == null) {
			ToastUtils.showToast(bar.context, bar.localizer.getString("toast_message"));
		} else if (!model.IsSuccess) {
			ToastUtils.showToast(bar.context, model.Message);
		} else {
			// Success clears the bar's praised flag and restores the praise_touch drawable, the
			// reverse of PraiseListener.
			bar.praised = false;
			bar.praiseButton.setBackgroundDrawable(bar.getResources().getDrawable(R.drawable.praise_touch));
		}
	}
}
