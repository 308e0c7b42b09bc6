/*
 * Fires when the game picker's area changes. It shows "area ,  server" using getServer0, copies
 * the area and server ids and names into SetAreaActivity, and saves the selection.
 */
package com.quararex.dungeonstriker.setting;

class AreaServerSelectedListener implements GamePickerView.GamePickerAreaListener
{
	final SetAreaActivity activity;
	
	AreaServerSelectedListener(SetAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAreaChanged()
	{
		// 同时选中分区和服务器
		activity.areaText.setText(activity.areaPicker.getArea() + " ,  " + activity.areaPicker.getServer0());
		// 保存分区信息
		activity.areaId = activity.areaPicker.getAreaId();
		activity.areaName = activity.areaPicker.getArea();
		// 保存服务器信息
		activity.groupId = activity.areaPicker.getServerId0();
		activity.groupName = activity.areaPicker.getServer0();
		// 保存选中状态
		activity.saveSelection();
	}

}
