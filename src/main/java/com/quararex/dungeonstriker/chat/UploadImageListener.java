/*
 * Handles the image upload reply. It first re-enables photo sending and closes the loading dialog.
 * On success it turns the returned object into an image id and composes a message from it.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class UploadImageListener implements Response.Listener<ReturnModel> {

	private final ChatMainActivity activity;

	UploadImageListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel response) {
		onUploadImageResult(response);
	}

	public void onUploadImageResult(ReturnModel result) {
		// photoEnabled is reset before any early return, so even a null reply allows a new upload.
		activity.photoEnabled = true;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (result == null) {
			ToastUtils.showToast(activity.activity,
					activity.prefs.getString("toast_message"));
			return;
		}
		if (result.IsSuccess) {
			// The server's returned object, as text, is the image id passed to composeMessage
			// along with a null second argument.
			String imageId = String.valueOf(result.ReturnObject);
			activity.composeMessage(imageId, null);
		} else {
			// A rejected upload shows the server's message and composes nothing.
			ToastUtils.showToast(activity.activity, result.Message);
		}
	}

}
