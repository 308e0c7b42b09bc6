/*
 * Handles the Volley response with a user's profile for the personal info screen. On success it
 * stores the user, saves a JSON snapshot of its fields to prefs under "user_info2" and fills the
 * view. Otherwise it toasts the stored toast message or the server message.
 */
package com.quararex.dungeonstriker.personalcenter;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class UserInfoListener implements Response.Listener {
	final PersonalInfoActivity2 activity;

	UserInfoListener(PersonalInfoActivity2 personalinfoactivity2) {
		super();
		activity = personalinfoactivity2;
	}

	@Override
	public void onResponse(Object response) {
		onUserLoaded((User) response);
	}

	public void onUserLoaded(User result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (result == null) {
			ToastUtils.showToast(activity.activity,
					activity.prefs.getString("toast_message"));
		} else {
			if (result.IsSuccess) {
				// On success ReturnObject must be non-null, since its fields are read straight
				// away.
				activity.user = result.ReturnObject;
				// updateUserInfo takes the fields by position, so their order here has to match
				// its parameter list.
				JSONObject vo = User.updateUserInfo(
						activity.user.UserId, activity.user.NickName,
						activity.user.HeadImage, activity.user.Age,
						activity.user.Gender, activity.user.Address1,
						activity.user.Address2, activity.user.Longitude,
						activity.user.Altitude, activity.user.CharacterId,
						activity.user.Privacy, activity.user.CreateTime,
						activity.user.ModifyTime, activity.user.SignKeepDays,
						activity.user.CurrentScore, activity.user.SignStatus,
						activity.user.PartitionName, activity.user.IsV,
						activity.user.FStatus, activity.user.CharacterName,
						activity.user.WorldName);
				// The snapshot is saved before fillUserInfo runs, so prefs already hold the new
				// profile when the view is filled.
				activity.prefs.saveString("user_info2", vo.toString());
				activity.fillUserInfo();
			} else {
				ToastUtils
						.showToast(activity.activity,
								result.Message);
			}
		}
	}
}
