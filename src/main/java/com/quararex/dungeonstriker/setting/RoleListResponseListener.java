/*
 * Handles the role list reply: stores the roles, builds their display names, then calls applyRole.
 * A null reply toasts the saved message instead.
 */
package com.quararex.dungeonstriker.setting;

import com.android.volley.Response;
import com.quararex.dungeonstriker.personalcenter.model.RoleList;
import com.quararex.dungeonstriker.utils.ToastUtils;

class RoleListResponseListener implements Response.Listener<RoleList>
{
	final SetAreaActivity activity;
	
	RoleListResponseListener(SetAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(RoleList response)
	{
		handleRoleListResponse(response);
	}
	
	/**
	 * 请求成功回调
	 * 
	 * @param response
	 */
	public void handleRoleListResponse(RoleList response)
	{
		// dimiss progress
		activity.loadingDialog.dismiss();

		if (response != null)
		{
			activity.roles = response.ReturnObject;
			// 转换成String数组供选择器使用
			activity.roleNames = new String[activity.roles.size()];
			for (int i = 0; i < activity.roles.size(); i++)
			{
				// Each entry joins character_name and career_desc with a space, e.g. a role named
				// Aric with career Mage shows as "Aric Mage"; index i still matches roles.
				activity.roleNames[i] = activity.roles.get(i).character_name + " " + activity.roles.get(i).career_desc;
			}

			activity.applyRole();
		}
		else
		{
			// get response error message
			String message = activity.prefs.getString("toast_message");
			// toast error message
			ToastUtils.showToast(activity.activity, message);
		}
	}

}
