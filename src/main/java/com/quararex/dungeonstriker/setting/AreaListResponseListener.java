/*
 * Volley success handler for the game-area request. It closes the loading dialog, then fills
 * SetAreaActivity's area and group name arrays from the first game and arms the area text's click
 * listener. A null response shows the saved toast_message instead.
 */
package com.quararex.dungeonstriker.setting;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.GameArea;
import com.quararex.dungeonstriker.utils.ToastUtils;

class AreaListResponseListener implements Response.Listener<GameArea>
{
	final SetAreaActivity activity;
	
	AreaListResponseListener(SetAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(GameArea response)
	{
		handleAreaResponse(response);
	}
	
	/**
	 * 请求成功回调
	 * 
	 * @param gameArea
	 */
	public void handleAreaResponse(GameArea gameArea)
	{
		// dimiss progress
		activity.loadingDialog.dismiss();

		if (gameArea != null)
		{
			activity.currentArea = gameArea.ReturnObject;
			ToastUtils.log(SetAreaActivity.pageName, "areas=" + activity.areas + "baseGameArea=" + activity.currentArea);

			// 填充游戏/分区/服务器选择窗口
			activity.areas = activity.currentArea.Games.get(0).Areas;
			// 转换成String数组供选择器使用
			activity.areaNames = new String[activity.areas.size()];
			for (int i = 0; i < activity.areas.size(); i++)
			{
				activity.areaNames[i] = activity.areas.get(i).Name;
			}

			// 默认设置服务器
			activity.groupNames = new String[activity.areas.get(0).Groups.size()];
			// Only the first area's groups are loaded as the default server list, so areas.get(0)
			// needs at least one area.
			for (int i = 0; i < activity.areas.get(0).Groups.size(); i++)
			{
				activity.groupNames[i] = activity.areas.get(0).Groups.get(i).Name;
			}

			// This is set only after the name arrays are filled, so the click handler sees loaded
			// data.
			activity.areaText.setOnClickListener(new ClearAreaClickListener(this));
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
