/*
 * Handles the login reply. A null reply stores login_stat 0 and toasts the saved message.
 * Otherwise it keeps the previous user id as login_old_user_id, stores the new id, empties the
 * cached user_info2 and sets login_stat 1, then broadcasts the login change and opens
 * MainTabActivity before finishing.
 */
package com.quararex.dungeonstriker.setting;

import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

class LoginResponseListener implements Response.Listener<User>
{
	final LoginActivity activity;
	
	LoginResponseListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(User response)
	{
		handleLoginResult(response);
	}

	/**
	 * 登陆结果处理
	 * 
	 * @param user
	 */
	public void handleLoginResult(final User user)
	{
		activity.loadingDialog.dismiss();

		if (user == null)
		{
			// 保存登录状态
			activity.prefs.saveInt("login_stat", 0);
			// get response error message
			String message = activity.prefs.getString("toast_message");
			// toast error message
			ToastUtils.showToast(activity.activity, message);
		}
		else
		{
			// Must be read before the new id is saved two lines below, or the previous id would be
			// lost.
			final int oldID = activity.prefs.getInt("login_user_id");
			// 保存旧用户id和新用户id
			activity.prefs.saveInt("login_old_user_id", oldID);
			activity.prefs.saveInt("login_user_id", user.ReturnObject.UserId);
			// Emptied so no profile from the previous login stays cached under this key.
			activity.prefs.saveString("user_info2", "");
			// 保存登录状态
			activity.prefs.saveInt("login_stat", 1);

			Intent intent = new Intent(activity.activity, MainTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("auto_disable", true);
			// 广播登录状态改变
			activity.activity.sendBroadcast(new Intent("com.dna.dnaapp.ACTION_LOGIN_STATUS_CHANGED"));
			activity.activity.startActivity(intent);

			activity.finish();
		}
	}

}
