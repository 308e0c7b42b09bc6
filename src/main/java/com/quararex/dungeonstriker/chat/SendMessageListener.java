/*
 * Completes a message send on the chat screen. The reply first closes the loading dialog and
 * re-enables the send button. On success it clears the input, stamps the sent message with the
 * value the server returned as its creation time, saves the last message, and puts the pending
 * batch at the front of the shown list before redrawing.
 */
package com.quararex.dungeonstriker.chat;

import android.widget.ListView;

import com.android.volley.Response;
import com.quararex.dungeonstriker.chat.model.ChatMessage;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.List;

class SendMessageListener implements Response.Listener<ReturnModel> {

	/**
	 * The batch that is saved and added at the front of the screen's messages once the server
	 * accepts the send.
	 */
	private final List messages;
	private final ChatMessage message;
	private final ChatMainActivity activity;

	SendMessageListener(ChatMainActivity activity, ChatMessage message,
			List messages) {
		this.activity = activity;
		this.message = message;
		this.messages = messages;
	}

	@Override
	public void onResponse(ReturnModel response) {
		onSendMessageResult(response);
	}

	public void onSendMessageResult(ReturnModel result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.textSendButton.setEnabled(true);

		ToastUtils.log("MyTest", "sendMessage result:" + result);
		if (result == null) {
			ToastUtils.showToast(activity.activity,
					activity.prefs.getString("toast_message"));
			return;
		}
		if (result.IsSuccess) {
			activity.messageInput.setText("");
			// ReturnObject becomes the creation time as text; a null object gives the string
			// "null".
			message.CreateTime = String.valueOf(result.ReturnObject);
			activity.saveLastMessage(activity.room, messages);
			// messageLock guards the shared message list. Index 0 puts the new batch ahead of the
			// existing entries.
			synchronized (activity.messageLock) {
				activity.messages.addAll(0, messages);
			}
			((ListView) activity.chatList.getRefreshableView())
					.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			// ALWAYS_SCROLL, set just above, keeps the list following the newest entry. The
			// adapter then gets the full list and the room type, which controls nickname display,
			// before it redraws.
			activity.adapter.setMessages(activity.messages);
			activity.adapter.setShowNicknames(activity.room.Type);
			activity.adapter.notifyDataSetChanged();
		} else {
			// A rejected send shows the server's message and keeps the typed text in the input.
			ToastUtils.showToast(activity.activity, result.Message);
		}
	}

}
