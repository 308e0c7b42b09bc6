/*
 * Handles the reply to saving the basic profile. On success it merges the edited nickname, avatar
 * URL, birthday, gender, province and city from PersonalSettingActivity with the other loaded
 * userInfo fields. It then caches the result as user_info2, broadcasts the change, toasts success
 * and returns to MainTabActivity. On failure only the server message is toasted.
 */
package com.quararex.dungeonstriker.setting;

import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class ProfileUpdateListener implements Response.Listener<JSONObject>
{
	final PersonalSettingActivity activity;
	
	ProfileUpdateListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response)
	{
		handleProfileUpdateResponse(response);
	}
	
	/**
	 * 基本信息更新结果处理
	 * 
	 * @param response
	 */
	public void handleProfileUpdateResponse(final JSONObject response)
	{
		// dimiss progress
		activity.loadingDialog.dismiss();

		final ReturnModel addressReturnModel = ReturnModel.parseFromJson(response);
		if (addressReturnModel.IsSuccess)
		{
			// With no loaded userInfo there is no base record, so neither the cache write nor the
			// broadcast happens, yet the screen still moves on.
			if (activity.userInfo != null)
			{
				// 更新用户信息
				final JSONObject userJson = User.updateUserInfo(activity.userInfo.UserId, activity.nickName, activity.avatarUrl,
						activity.birthday, activity.gender, activity.province, activity.city, activity.userInfo.Longitude,
						activity.userInfo.Altitude, activity.userInfo.CharacterId, activity.userInfo.Privacy, activity.userInfo.CreateTime,
						activity.userInfo.ModifyTime, activity.userInfo.SignKeepDays, activity.userInfo.CurrentScore,
						activity.userInfo.SignStatus, activity.userInfo.PartitionName, activity.userInfo.IsV, activity.userInfo.FStatus,
						activity.userInfo.CharacterName, activity.userInfo.WorldName);
				// 保存新的用户信息
				activity.prefs.saveString("user_info2", userJson.toString());

				// 发送广播刷新界面
				activity.activity.sendBroadcast(new Intent("com.dna.dnaapp.ACTION_USER_INFO_CHANGED"));
			}

			// toast 更新成功
			ToastUtils.showToast(activity.activity, activity.getResources().getString(R.string.update_success));

			// 完善信息后直接到首页
			Intent intent = new Intent(activity.activity, MainTabActivity.class);
			// With the finish() call below, this screen is closed once MainTabActivity starts.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
		}
		else
		{
			// toast error message
			ToastUtils.showToast(activity.activity, addressReturnModel.Message);
		}
	}

}
