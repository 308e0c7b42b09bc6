/*
 * Handles the province list reply. It stores the province objects, builds a name array in the same
 * order for the picker, and only then makes the state and city fields clickable. A null reply
 * toasts the saved message and leaves both fields without these listeners.
 */
package com.quararex.dungeonstriker.setting;

import com.android.volley.Response;
import com.quararex.dungeonstriker.setting.model.Province;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ProvinceResponseListener implements Response.Listener<Province>
{
	final PersonalSettingActivity activity;
	
	ProvinceResponseListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Province response)
	{
		handleProvinceResponse(response);
	}
	
	/**
	 * 省份加载结果处理
	 * 
	 * @param returnModel
	 */
	public void handleProvinceResponse(final Province returnModel)
	{
		// dimiss progress
		activity.loadingDialog.dismiss();

		if (returnModel != null)
		{
			// Kept so AddressPickedListener can map a picker index back to a province's ProID.
			activity.provinces = returnModel.ReturnObject;
			// 转换成String数组供选择器使用
			activity.provinceNames = new String[returnModel.ReturnObject.size()];
			for (int i = 0; i < returnModel.ReturnObject.size(); i++)
			{
				activity.provinceNames[i] = returnModel.ReturnObject.get(i).name;
			}

			activity.stateView.setOnClickListener(new OpenProvincePickerListener(this));
			activity.cityView.setOnClickListener(new ValidateAreaClickListener(this));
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
