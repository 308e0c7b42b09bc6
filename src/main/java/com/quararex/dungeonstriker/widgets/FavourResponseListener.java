/*
 * Handles the server reply to a favour request sent from a BottomCommentBar. It closes the bar's
 * loading dialog and parses the reply into a ReturnModel. On success it marks the bar as favoured,
 * swaps the button background and shows a success toast; otherwise it toasts the server's message.
 */
package com.quararex.dungeonstriker.widgets;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class FavourResponseListener implements Response.Listener {

	final BottomCommentBar bar;

	FavourResponseListener(BottomCommentBar bar) {
		this.bar = bar;

	}

	@Override
	public void onResponse(Object object) {
		// The cast assumes the request delivered a JSONObject; any other response type throws
		// ClassCastException here.
		handleResponse((JSONObject) object);

	}

	public void handleResponse(JSONObject json) {
		bar.loadingDialog.dismiss();
		ReturnModel rm = ReturnModel.parseFromJson(json);
		if (rm.IsSuccess) {
			bar.favoured = true;
			bar.favourButton.setBackgroundDrawable(bar.getResources().getDrawable(R.drawable.favour_normal));
			ToastUtils.showToast(bar.context, bar.getResources().getString(R.string.favour_success));
		} else {
			ToastUtils.showToast(bar.context, rm.Message);
		}

	}

}
