/*
 * Click handler that asks the member screen to load its mission again.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

class MissionMemberSecondaryClickListener implements View.OnClickListener{
	final MissionMemberActivity2 missionActivity;
	MissionMemberSecondaryClickListener(MissionMemberActivity2 missionActivity) {
		this.missionActivity = missionActivity;
	}

	@Override
	public void onClick(View v) {
		missionActivity.loadMission();
	}
	
}
