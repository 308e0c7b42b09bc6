/*
 * Click on the state field: hides the soft keyboard first, so it does not cover the province
 * picker, then asks the activity to show that picker.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

import com.quararex.dungeonstriker.utils.KeyboardUtils;

class OpenProvincePickerListener implements View.OnClickListener
{
	final ProvinceResponseListener owner;
	
	OpenProvincePickerListener(ProvinceResponseListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		// 隐藏键盘
		KeyboardUtils.hideKeyboard(owner.activity.activity);
		// 显示省份选择窗口
		owner.activity.showProvincePicker();
	}

}
