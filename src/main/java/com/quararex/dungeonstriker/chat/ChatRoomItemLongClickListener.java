/*
 * A long press on a room row asks the fragment to show its delete dialog for that row id.
 */
package com.quararex.dungeonstriker.chat;

import android.view.View;
import android.widget.AdapterView;

class ChatRoomItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final ChatRoomFragment fragment;

	ChatRoomItemLongClickListener(ChatRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.showDeleteDialog((int) id);
		// Returning true consumes the long press, so no item click fires as well.
		return true;
	}

}
