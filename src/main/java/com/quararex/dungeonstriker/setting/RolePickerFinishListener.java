/*
 * Role picker finish callback: saves the current selection, then removes the picker from the
 * bottom layout.
 */
package com.quararex.dungeonstriker.setting;

class RolePickerFinishListener implements RolePickerView.PickerFinishListener
{
	final SetAreaActivity activity;
	
	RolePickerFinishListener(SetAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFinish()
	{
		activity.saveSelection();
		activity.bottomLayout.removeAllViews();
	}

}
