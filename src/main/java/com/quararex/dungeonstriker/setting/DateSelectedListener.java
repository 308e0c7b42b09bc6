/*
 * Finish callback: writes the birthday picker's getDateString text into birthdayView, then removes
 * the picker from the bottom view.
 */
package com.quararex.dungeonstriker.setting;

class DateSelectedListener implements AddressPicker.FinishListener
{
	final PersonalSettingActivity activity;
	
	DateSelectedListener(PersonalSettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFinish()
	{
		// 更新生日框
		activity.birthdayView.setText(activity.birthdayPicker.getDateString());
		// 移除日期窗口
		activity.bottomView.removeAllViews();
	}

}
