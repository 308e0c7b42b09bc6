/*
 * Applies the game-role reply for PersonalInfoActivity. After dismissing any loading dialog, it
 * keeps the returned role on the activity, may persist it to prefs, and fills the role views from
 * the first profile entry. A null reply shows the stored fallback toast, and an unsuccessful reply
 * shows the server's Message. A successful reply with no ReturnObject changes nothing.
 */
package com.quararex.dungeonstriker.personalcenter;

import com.android.volley.Response;
import com.quararex.dungeonstriker.personalcenter.model.RoleInfoModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class InfoRoleResponseListener implements Response.Listener {

	final PersonalInfoActivity activity;

	InfoRoleResponseListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object roleInfo) {
		handleRoleResult((RoleInfoModel) roleInfo);
	}

	public void handleRoleResult(RoleInfoModel roleInfoModel) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (roleInfoModel == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
		} else if (roleInfoModel.IsSuccess) {
			if (roleInfoModel.ReturnObject != null) {
				// roleInfo is set even when the persisting check below fails, so the activity
				// always holds the viewed user's role.
				activity.roleInfo = roleInfoModel.ReturnObject;
				// The role is saved to prefs only for the signed-in user's own profile and when the
				// character, partition and world ids are all non-zero, so another user's or a
				// partial role never overwrites the stored one.
				if (activity.userId == activity.prefs.getInt("login_user_id")
						&& activity.roleInfo.CharacterId != 0L
						&& activity.roleInfo.PartitionId != 0
						&& activity.roleInfo.WorldId != 0) {
					// The partition is stored under area_id and the world under group_id. Their
					// names follow under the matching *_name keys.
					activity.prefs.saveInt("area_id", activity.roleInfo.PartitionId);
					activity.prefs.saveInt("group_id", activity.roleInfo.WorldId);
					activity.prefs.saveLong("role_id", activity.roleInfo.CharacterId);

					activity.prefs.saveString("area_name", activity.roleInfo.PartitionName);
					activity.prefs.saveString("group_name", activity.roleInfo.WorldName);
					activity.prefs.saveString("role_name", activity.roleInfo.CharacterName);
				}
				// fillRoleInfo runs only when Profile has at least one entry, and only entry 0 is
				// used. A null or empty list leaves the previous baseRoleInfo and the views as
				// they were.
				if (activity.roleInfo.Profile != null && activity.roleInfo.Profile.size() > 0) {
					activity.baseRoleInfo = activity.roleInfo.Profile.get(0);
					activity.fillRoleInfo();
				}
			}
		} else {
			ToastUtils.showToast(activity.activity, roleInfoModel.Message);
		}
	}
}
