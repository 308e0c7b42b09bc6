/*
 * Carries out a confirmed room action when the dialog button is pressed. Code 8 dismisses the
 * room, while 7 and 10 both call kickOut with the stored target.
 */
package com.quararex.dungeonstriker.game;

import android.content.DialogInterface;

class MissionMemberDialogClickListener implements DialogInterface.OnClickListener{
	final MissionMemberActivity2 missionActivity;
	private final int actionType;
	private final int targetId;
	
	MissionMemberDialogClickListener(MissionMemberActivity2 missionActivity, int actionType, int targetId) {
		this.missionActivity = missionActivity;
		this.actionType = actionType;
		this.targetId = targetId;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other action type does nothing. For 10, the action button passes -1 as the target.
		switch (actionType) {
		case 8:
			missionActivity.dismissRoom();
			break;
		case 7:
			missionActivity.kickOut(targetId);
			break;
		case 10:
			missionActivity.kickOut(targetId);
		}
	}
}
