/*
 * Handles the raw JSON reply to a delete request from the find-friends screen. It parses the reply
 * into a ReturnModel and closes the loading dialog. On failure it toasts the server's message; on
 * success it toasts a success string and closes the activity.
 */
package com.quararex.dungeonstriker.friends;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class FriendDeleteResponseListener implements Response.Listener<JSONObject> {

	final FindFriendsActivity activity;
	
	FriendDeleteResponseListener(final FindFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleDeleteResult(response);
	}

	/***
	 * handle the response of a delete request
	 */
	public void handleDeleteResult(final JSONObject response) {
		ReturnModel result = ReturnModel.parseFromJson(response);
		activity.loadingDialog.dismiss();
		// A null parse result produces no toast and leaves the screen open.
		if (result != null) {
			ToastUtils.log(FindFriendsActivity.TAG, result.Message + result.IsSuccess);
			if (!result.IsSuccess) {
				ToastUtils.showToast(activity.activity, result.Message);
			} else {
				ToastUtils.showToast(activity.activity, activity.getString(R.string.del_success));
				activity.finish();
			}
		}
		
	}

}
