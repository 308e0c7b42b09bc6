/*
 * Error callback for sending a chat message. It closes the loading dialog if one exists,
 * re-enables the send button so the user can try again, shows a fixed toast, and logs the error.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class SendMessageErrorListener implements Response.ErrorListener {

	private final ChatMainActivity activity;

	SendMessageErrorListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The dialog may never have been created, hence the null check before dismissing it.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.textSendButton.setEnabled(true);
		ToastUtils.showToast(activity.activity,
				"\u6d88\u606f\u53d1\u9001\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
		ToastUtils.log("MyTest", "sendMessage error:" + error);
	}

}
