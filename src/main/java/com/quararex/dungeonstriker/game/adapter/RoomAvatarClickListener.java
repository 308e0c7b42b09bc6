/*
 * Opens the profile screen of a room's holder when their avatar is tapped, passing the room's
 * UserId as the "user_id" extra.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.view.View;

import com.quararex.dungeonstriker.game.model.Mission;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class RoomAvatarClickListener implements View.OnClickListener {
	final MissionRoomAdapter adapter;
	/**
	 * Captured when the row is bound, so each tap uses the room that was on screen at that time.
	 */
	private final Mission.MissionRoom room;

	RoomAvatarClickListener(MissionRoomAdapter missionroomadapter,
			Mission.MissionRoom missionroom) {
		adapter = missionroomadapter;
		room = missionroom;
	}

	@Override
	public void onClick(View view) {
		(new BuilderIntent(adapter.context, PersonalStatusActivity.class)).putExtra(
				"user_id", room.UserId).start();
	}
}
