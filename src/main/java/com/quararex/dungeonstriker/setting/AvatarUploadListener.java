/*
 * Handles the avatar upload reply. On success the returned object becomes the new avatar URL; it
 * is shown in avatarView, written into userInfo and the cached user_info2 JSON, and announced with
 * a user-info-changed broadcast. On failure the server message is toasted.
 */
package com.quararex.dungeonstriker.setting;

import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class AvatarUploadListener implements Response.Listener<JSONObject>
{
	final PersonalSettingActivity activity;
	
	AvatarUploadListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response)
	{
		handleAvatarResponse(response);
	}
	
	/**
	 * 头像上传结果处理
	 * 
	 * @param response
	 */
	public void handleAvatarResponse(final JSONObject response)
	{
		// dimiss progress
		if (activity.loadingDialog != null)
		{
			// This is null-checked here, so a reply that arrives without a dialog does not throw.
			activity.loadingDialog.dismiss();
		}

		final ReturnModel addressReturnModel = ReturnModel.parseFromJson(response);
		if (addressReturnModel.IsSuccess)
		{
			// 保存新的头像URL
			activity.avatarUrl = String.valueOf(addressReturnModel.ReturnObject);
			// 显示头像
			activity.imageLoader.displayImage(activity.avatarUrl, activity.avatarView, activity.avatarOptions);
			// 记录头像地址
			ToastUtils.log(PersonalSettingActivity.pageName, "avatarUrl=" + activity.avatarUrl);
			// toast 成功
			ToastUtils.showToast(activity.activity, activity.getResources().getString(R.string.head_img_update_success));

			if (activity.userInfo != null)
			{
				// The URL is stored on userInfo before serialising, so the whole-object
				// updateUserInfo overload picks it up.
				activity.userInfo.HeadImage = activity.avatarUrl;

				// 更新用户信息
				final JSONObject userJson = User.updateUserInfo(activity.userInfo);
				// 保存新的用户信息
				activity.prefs.saveString("user_info2", userJson.toString());
			}

			// Sent on every successful upload, even when userInfo is null and the cache was not
			// rewritten.
			activity.activity.sendBroadcast(new Intent("com.dna.dnaapp.ACTION_USER_INFO_CHANGED"));
		}
		else
		{
			// toast error message
			ToastUtils.showToast(activity.activity, addressReturnModel.Message);
		}
	}

}
