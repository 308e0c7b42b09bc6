/*
 * Handles a status-change reply on the find-friends screen. It dismisses the loading dialog, if
 * there is one. On success it sets Status 1 on the friend at the captured position and redraws the
 * list. It then toasts the server message, or the stored fallback message when the reply is null.
 */
package com.quararex.dungeonstriker.friends;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class FriendStatusResponseListener implements Response.Listener<ReturnModel> {

	final FindFriendsActivity activity;
	/**
	 * Index into activity.friends, taken when the request was sent.
	 */
	private final int position;
	
	FriendStatusResponseListener(final FindFriendsActivity activity,final int postion)
	{
		this.activity = activity;
		this.position = postion;
	}
	
	@Override
	public void onResponse(ReturnModel response) {
		handleStatusResult(response);
	}

	public void handleStatusResult(ReturnModel result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		if (result == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
		} else {
			if (result.IsSuccess) {
				// Changes the model in place, and the list shows the change after setFriends and
				// notifyDataSetChanged.
				activity.friends.get(position).Status = 1;
				activity.adapter.setFriends(activity.friends);
				activity.adapter.notifyDataSetChanged();
			}
			ToastUtils.showToast(activity.activity, result.Message);
		}
}
}
