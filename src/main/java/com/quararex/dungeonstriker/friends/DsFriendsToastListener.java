/*
 * Handles a fragment request's reply by dismissing the loading dialog, if there is one, and then
 * toasting the server message. When the reply is null, it toasts a stored fallback message from
 * friendService instead. No list data changes.
 */
package com.quararex.dungeonstriker.friends;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class DsFriendsToastListener implements Response.Listener<ReturnModel> {

	final DsFriendsFragment fragment;
	
	DsFriendsToastListener(final DsFriendsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(ReturnModel response) {
		handleResult(response);
	}
	
	public void handleResult(ReturnModel result){
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}

		if (result == null) {
			ToastUtils.showToast(fragment.activity, fragment.friendService.getString("toast_message"));
		} else {
			ToastUtils.showToast(fragment.activity, result.Message);
		}
	}
}
