/*
 * Game picker hide callback: clears the area text, zeroes areaId and groupId, saves that cleared
 * selection and empties the bottom panel.
 */
package com.quararex.dungeonstriker.setting;

class AreaServerClearListener implements GamePickerView.GamePickerHideListener
{
	final SetAreaActivity activity;
	
	AreaServerClearListener(SetAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onHide()
	{
		activity.areaText.setText("");
		// 清空选中状态
		activity.areaId = 0;
		activity.groupId = 0;
		activity.saveSelection();
		// 移除底部窗口
		activity.bottomLayout.removeAllViews();
	}

}
