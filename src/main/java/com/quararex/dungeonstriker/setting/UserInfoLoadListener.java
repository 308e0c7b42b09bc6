/*
 * Handles the user-info reply in three ways. A null reply toasts the saved message. A reply with a
 * ReturnObject becomes activity.userInfo, is cached as user_info2 and privacy, and is then shown
 * through fillUserInfo. A reply without a ReturnObject toasts its own Message.
 */
package com.quararex.dungeonstriker.setting;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class UserInfoLoadListener implements Response.Listener<User>
{
	final PersonalSettingActivity activity;
	
	UserInfoLoadListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(User response)
	{
		handleUserInfoResponse(response);
	}
	
	/**
	 * 用户信息获取结果处理
	 * 
	 * @param user
	 */
	public void handleUserInfoResponse(final User user)
	{
		// dimiss progress
		activity.loadingDialog.dismiss();

		if (user == null)
		{
			// get response error message
			String message = activity.prefs.getString("toast_message");
			// toast error message
			ToastUtils.showToast(activity.activity, message);
		}
		else if (user.ReturnObject != null)
		{
			// Later handlers on this screen, such as the profile and avatar update replies, merge
			// into this object, so it must be set before they run.
			activity.userInfo = user.ReturnObject;
			// 保存新的用户信息
			final JSONObject userJson = User.updateUserInfo(activity.userInfo.UserId, activity.userInfo.NickName, activity.userInfo.HeadImage,
					activity.userInfo.Age, activity.userInfo.Gender, activity.userInfo.Address1, activity.userInfo.Address2,
					activity.userInfo.Longitude, activity.userInfo.Altitude, activity.userInfo.CharacterId, activity.userInfo.Privacy,
					activity.userInfo.CreateTime, activity.userInfo.ModifyTime, activity.userInfo.SignKeepDays, activity.userInfo.CurrentScore,
					activity.userInfo.SignStatus, activity.userInfo.PartitionName, activity.userInfo.IsV, activity.userInfo.FStatus,
					activity.userInfo.CharacterName, activity.userInfo.WorldName);
			// 保存新的用户信息
			activity.prefs.saveString("user_info2", userJson.toString());

			// 保存隐私数据
			activity.prefs.saveString("privacy", activity.userInfo.Privacy);
			// 填充用户信息
			activity.fillUserInfo();
		}
		else
		{
			// toast error message
			ToastUtils.showToast(activity.activity, user.Message);
		}
	}

}
