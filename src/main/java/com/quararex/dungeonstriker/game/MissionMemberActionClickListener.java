/*
 * The room action button asks for confirmation first. The room creator gets prompt 8 and everyone
 * else gets prompt 10, both with no target member (-1).
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

class MissionMemberActionClickListener implements View.OnClickListener{
	final MissionMemberActivity2 missionActivity;
	MissionMemberActionClickListener(MissionMemberActivity2 missionActivity) {
		this.missionActivity = missionActivity;
	}

	@Override
	public void onClick(View v) {
		if (missionActivity.mission.IsRoomCreater == 1) {
			// dismiss room
			missionActivity.showConfirmDialog(8, -1);
		} else {
			// exit room
			missionActivity.showConfirmDialog(10, -1);
		}
	}
	
}
