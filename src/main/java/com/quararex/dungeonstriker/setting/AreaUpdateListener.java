/*
 * Handles the server's reply to saving the area and role choice. On success it rewrites the cached
 * user JSON under user_info2 with the chosen area name, role id, role name and group name, marks
 * used, and starts MainTabActivity. On failure it toasts the server message.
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

class AreaUpdateListener implements Response.Listener<JSONObject>
{
	final SetAreaActivity activity;
	
	AreaUpdateListener(SetAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response)
	{
		handleAreaUpdateResponse(response);
	}
	
	/**
	 * 预留修改结果由此处理
	 * 
	 * @param response
	 */
	public void handleAreaUpdateResponse(final JSONObject response)
	{
		// dimiss progress
		activity.loadingDialog.dismiss();

		final ReturnModel addressReturnModel = ReturnModel.parseFromJson(response);
		// IsSuccess chooses between the success path and showing ReturnModel.Message; the dialog
		// was already dismissed in both cases.
		if (addressReturnModel.IsSuccess)
		{
			// Without loaded user info there is no record to merge into, so the cache is left as
			// it is, but the flow still continues.
			if (activity.userInfo != null)
			{
				// 更新用户信息
				final JSONObject userJson = User.updateUserInfo(activity.userInfo.UserId, activity.userInfo.NickName, activity.userInfo.HeadImage,
						activity.userInfo.Age, activity.userInfo.Gender, activity.userInfo.Address1, activity.userInfo.Address2,
						activity.userInfo.Longitude, activity.userInfo.Altitude, activity.roleId, activity.userInfo.Privacy,
						activity.userInfo.CreateTime, activity.userInfo.ModifyTime, activity.userInfo.SignKeepDays, activity.userInfo.CurrentScore,
						activity.userInfo.SignStatus, activity.areaName, activity.userInfo.IsV, activity.userInfo.FStatus, activity.roleName,
						activity.groupName);

				// 保存新的用户信息
				activity.prefs.saveString("user_info2", userJson.toString());
			}

			// toast 更新成功
			ToastUtils.showToast(activity.activity, activity.getResources().getString(R.string.update_success));

			// 已选择过服务器
			activity.prefs.saveBoolean("used", true);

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
