/*
 * Error callback for an image upload. It closes the loading dialog if one exists, sets
 * photoEnabled back to true so another picture can be sent, and shows a fixed toast.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class UploadImageErrorListener implements Response.ErrorListener {

	private final ChatMainActivity activity;

	UploadImageErrorListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.photoEnabled = true;
		ToastUtils.showToast(activity.activity,
				"\u56fe\u7247\u53d1\u9001\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
	}

}
