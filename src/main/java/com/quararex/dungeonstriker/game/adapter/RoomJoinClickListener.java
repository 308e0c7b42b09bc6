/*
 * Reports a join-button tap to the room adapter's action listener as action code 6, together with
 * the row position.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.view.View;

class RoomJoinClickListener implements View.OnClickListener {
	final MissionRoomAdapter adapter;
	private final int position;

	RoomJoinClickListener(MissionRoomAdapter missionroomadapter, int i) {
		adapter = missionroomadapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
		if (adapter.actionListener != null) {
			adapter.actionListener.onItemAction(6, position);
		}
	}
}
