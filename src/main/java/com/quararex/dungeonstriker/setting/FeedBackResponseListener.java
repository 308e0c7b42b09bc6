/*
 * Handles the reply to a feedback submission. It closes the activity's loading dialog and parses
 * the JSON through ReturnModel. On success it toasts the success string and finishes the activity;
 * otherwise it toasts the server's message and leaves the form open.
 */
package com.quararex.dungeonstriker.setting;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class FeedBackResponseListener implements Response.Listener<JSONObject> {
	final FeedBackActivity activity;
	
	FeedBackResponseListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleFeedback(response);
	}

	public void handleFeedback(JSONObject feedback) {
		activity.loadingDialog.dismiss();
		ReturnModel model = ReturnModel.parseFromJson(feedback);
		if (model.IsSuccess) {
			ToastUtils.showToast(activity.activity,
					activity.getString(R.string.feedback_success));
			activity.finish();
		} else {
			ToastUtils.showToast(activity.activity, model.Message);
		}
	}
}
