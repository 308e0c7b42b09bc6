/*
 * Handles the JSON reply to a comment sent from a BottomCommentBar. It closes the bar's sending
 * dialog and parses the reply. On success it clears the input, hides the keyboard, toasts and
 * sends empty message 48 to the bar's handler; otherwise it shows the server's message.
 */
package com.quararex.dungeonstriker.widgets;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.KeyboardUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class CommentSendListener implements Response.Listener<JSONObject> {
	final BottomCommentBar bar;

	CommentSendListener(BottomCommentBar bar) {
		this.bar = bar;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResult(response);
	}

	public void handleResult(JSONObject resultJson) {
		// The dialog is dismissed before parsing, so it closes on both success and failure.
		bar.sendingDialog.dismiss();
		ReturnModel model = ReturnModel.parseFromJson(resultJson);
		if (model.IsSuccess) {
			bar.commentInput.setText("");
			KeyboardUtils.hideKeyboard(bar.context);
			ToastUtils.showToast(bar.context, bar.getResources().getString(R.string.send_success2));
			// tell the owner of the bar that the comment was sent
			if (bar.handler != null) {
				bar.handler.sendEmptyMessage(48);
			}
		} else {
			ToastUtils.showToast(bar.context, model.Message);
		}
	}
}
