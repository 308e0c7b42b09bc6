/*
 * Handles a join reply. On success it sets RESULT_OK and reloads the mission so the member list
 * shows the change; on failure it shows the server message.
 */
package com.quararex.dungeonstriker.game;

import android.app.Activity;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class MissionMemberJoinResponseListener implements Response.Listener<JSONObject>{
	final MissionMemberActivity2 missionActivity;
	MissionMemberJoinResponseListener(MissionMemberActivity2 missionActivity) {
		this.missionActivity = missionActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleJoinResponse(response);
	}

	public void handleJoinResponse(JSONObject response) {
		missionActivity.loadingDialog.dismiss();
		ReturnModel returnModel = ReturnModel.parseFromJson(response);
		if (returnModel.IsSuccess) {
			// The screen stays open, so RESULT_OK is delivered only when it finishes later.
			missionActivity.setResult(Activity.RESULT_OK);
			missionActivity.loadMission();
		} else {
			ToastUtils.showToast(missionActivity.activity, returnModel.Message);
		}
	}	
}
