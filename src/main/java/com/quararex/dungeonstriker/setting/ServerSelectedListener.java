/*
 * Server wheel callback: shows "area ,  server" in areaText, stores the picked server id and name
 * as groupId and groupName, and saves; the area fields stay unchanged.
 */
package com.quararex.dungeonstriker.setting;

class ServerSelectedListener implements GamePickerView.GamePickerServerListener
{
	final SetAreaActivity activity;
	
	ServerSelectedListener(SetAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onServerChanged()
	{
		activity.areaText.setText(activity.areaPicker.getArea() + " ,  " + activity.areaPicker.getServer());
		// 保存服务器信息
		activity.groupId = activity.areaPicker.getServerId();
		activity.groupName = activity.areaPicker.getServer();
		// 保存选中状态
		activity.saveSelection();
	}
	
}
