/*
 * Handles the city list reply: closes the loading dialog, converts the returned cities into a name
 * array in the order received, then opens the city picker. A null reply shows the saved
 * toast_message instead.
 */
package com.quararex.dungeonstriker.setting;

import com.android.volley.Response;
import com.quararex.dungeonstriker.setting.model.City;
import com.quararex.dungeonstriker.utils.ToastUtils;

class CityResponseListener implements Response.Listener<City>
{
	final PersonalSettingActivity activity;
	
	CityResponseListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(City response)
	{
		handleCityResponse(response);
	}
	
	/**
	 * 城市加载结果处理
	 * 
	 * @param returnModel
	 */
	public void handleCityResponse(final City returnModel)
	{
		// dimiss progress
		activity.loadingDialog.dismiss();

		if (returnModel != null)
		{
			// 转换成String数组供选择器使用
			activity.cityNames = new String[returnModel.ReturnObject.size()];
			// Index i of cityNames matches index i of the reply; the city objects themselves are
			// not kept on the activity.
			for (int i = 0; i < returnModel.ReturnObject.size(); i++)
			{
				activity.cityNames[i] = returnModel.ReturnObject.get(i).name;
			}
			// 显示城市选择
			activity.showCityPicker();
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
