/*
 * Applies a fetched mission to the member screen. It copies the members, status and creator flag
 * into the activity and then refreshes the views.
 */
package com.quararex.dungeonstriker.game;

import com.android.volley.Response;
import com.quararex.dungeonstriker.game.model.Mission;

class MissionMemberInfoResponseListener implements Response.Listener<Mission>{
	final MissionMemberActivity2 missionActivity;
	MissionMemberInfoResponseListener(MissionMemberActivity2 missionActivity) {
		this.missionActivity = missionActivity;
	}

	@Override
	public void onResponse(Mission response) {
		handleMissionResponse(response);
	}

	public void handleMissionResponse(Mission response) {
		missionActivity.dismissLoading();
		// A null reply keeps the previously loaded mission, which is then shown again.
		if (null != response) {
			missionActivity.mission = response.ReturnObject;
		}
		if (null != missionActivity.mission) {
			missionActivity.members = missionActivity.mission.Members;
			missionActivity.selectedPosition = missionActivity.mission.Status;
			// Only the room creator (IsRoomCreater == 1) may manage members.
			missionActivity.canManage = missionActivity.mission.IsRoomCreater == 1;
			// isBusy allows the setup to run once: mission info and rewards are bound only on the
			// first load, while the count, list and button refresh on every load.
			if (missionActivity.isBusy == false) {
				missionActivity.bindMissionInfo();
				missionActivity.updateRewards();
				missionActivity.isBusy = true;
			}
			missionActivity.updateMemberCount();
			missionActivity.refreshMemberList();
			missionActivity.updateDismissButton();			
		}
	}	
}
