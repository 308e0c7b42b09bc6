/*
 * Handles the server reply to a cancel-favourite request from a BottomCommentBar. On success it
 * clears the bar's favoured flag and swaps the favourite button's background, and it shows a toast
 * in every case.
 */
package com.quararex.dungeonstriker.widgets;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class CancelFavourListener implements Response.Listener<ReturnModel> {

	final BottomCommentBar bar;

	CancelFavourListener(BottomCommentBar bar) {
		this.bar = bar;
	}

	@Override
	public void onResponse(ReturnModel response) {
		handleResult(response);
	}

	public void handleResult(ReturnModel model) {
		// A null model gets a generic localized message, because there is no server message to
		// show.
		if (model == null) {
			ToastUtils.showToast(bar.context, bar.localizer.getString("toast_message"));
		} else if (model.IsSuccess) {
			bar.favoured = false;
			bar.favourButton.setBackgroundDrawable(bar.getResources().getDrawable(R.drawable.favour_touch));
			ToastUtils.showToast(bar.context, bar.activity.getResources().getString(R.string.cancel_success));
		} else {
			ToastUtils.showToast(bar.context, model.Message);
		}
	}

}
