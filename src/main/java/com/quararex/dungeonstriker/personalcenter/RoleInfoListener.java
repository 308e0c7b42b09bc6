/*
 * Handles the Volley response with role details on the personal info screen. A null response hides
 * the role panel and shows the no-role hint. A successful one stores the role, caches its ids and
 * names in prefs when the ids are complete, and fills the first profile entry into the view.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.personalcenter.model.RoleInfoModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class RoleInfoListener implements Response.Listener {

	final PersonalInfoActivity2 activity;

	RoleInfoListener(PersonalInfoActivity2 personalinfoactivity2) {
		super();
		activity = personalinfoactivity2;
	}

	@Override
	public void onResponse(Object response) {
		onRoleInfoLoaded((RoleInfoModel) response);
	}

	public void onRoleInfoLoaded(RoleInfoModel result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (result == null) {
			activity.noRoleHintTv.setVisibility(View.VISIBLE);
			activity.roleRelative.setVisibility(View.GONE);
			// The toast is skipped when the stored ReturnCode is "-10609", so for that code only
			// the no-role hint appears.
			if(!"-10609".equals(activity.prefs.getString("ReturnCode")))
				ToastUtils.showToast(activity.activity,
				activity.prefs.getString("toast_message"));
		} else {
			if (result.IsSuccess) {
				if (result.ReturnObject != null) {
					activity.roleDetail = result.ReturnObject;
					// The role is cached only when character, partition and world ids are all
					// non-zero. A zero in any of them leaves the earlier area, group and role
					// values in prefs.
					if (activity.roleDetail.CharacterId != 0
							&& activity.roleDetail.PartitionId != 0
							&& activity.roleDetail.WorldId != 0) {
						activity.prefs.saveInt("area_id",
								activity.roleDetail.PartitionId);
						activity.prefs.saveInt("group_id",
								activity.roleDetail.WorldId);
						activity.prefs.saveLong("role_id",
								activity.roleDetail.CharacterId);
						activity.prefs.saveString("area_name",
								activity.roleDetail.PartitionName);
						activity.prefs.saveString("group_name",
								activity.roleDetail.WorldName);
						activity.prefs.saveString("role_name",
								activity.roleDetail.CharacterName);
					}
					if (activity.roleDetail.Profile != null
							&& activity.roleDetail.Profile.size() > 0) {
						activity.baseRoleInfo = activity.roleDetail.Profile
								.get(0);
						activity.fillRoleInfo();
					}
				}
			} else {
				ToastUtils
						.showToast(activity.activity,
								result.Message);
			}
		}
	}
}
