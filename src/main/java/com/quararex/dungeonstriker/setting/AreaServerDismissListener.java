/*
 * Game picker finish callback: saves the current area and server choice, then empties the bottom
 * layout to close the picker.
 */
package com.quararex.dungeonstriker.setting;

class AreaServerDismissListener implements GamePickerView.GamePickerFinishListener
{
	final SetAreaActivity activity;
	
	AreaServerDismissListener(SetAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFinish()
	{
		// 保存选中状态
		activity.saveSelection();
		// 移除底部窗口
		activity.bottomLayout.removeAllViews();
	}

}
