/*
 * Opens the chat screen for a tapped room and passes the room object as the "room" extra.
 */
package com.quararex.dungeonstriker.chat;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {

	private final ChatRoomFragment fragment;

	ChatRoomItemClickListener(ChatRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id, not the position, indexes the adapter. A null room makes the tap do nothing.
		ChatRoom room = fragment.adapter.getRoomAt((int) id);
		if (room != null) {
			// 跳转到聊天室
			new BuilderIntent(fragment.activity, ChatMainActivity.class)
					.putExtra("room", room).start();
		}
	}

}
