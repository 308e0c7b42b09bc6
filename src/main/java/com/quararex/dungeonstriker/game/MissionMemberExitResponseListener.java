/*
 * Handles a room-action reply for the mission member screen. On success it returns RESULT_OK to
 * the caller and closes the screen; otherwise it shows the server message.
 */
package com.quararex.dungeonstriker.game;

import android.app.Activity;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class MissionMemberExitResponseListener implements Response.Listener<JSONObject>{
	final MissionMemberActivity2 missionActivity;
	MissionMemberExitResponseListener(MissionMemberActivity2 missionActivity) {
		this.missionActivity = missionActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleExitResponse(response);
	}

	public void handleExitResponse(JSONObject response) {
		missionActivity.loadingDialog.dismiss();
		// IsSuccess and Message are read from the raw JSON reply.
		ReturnModel returnModel = ReturnModel.parseFromJson(response);
		if (returnModel.IsSuccess) {
			// setResult comes before finish so that the calling screen receives RESULT_OK.
			missionActivity.setResult(Activity.RESULT_OK);
			missionActivity.finish();
		} else {
			ToastUtils.showToast(missionActivity.activity, returnModel.Message);
		}
	}	
}
