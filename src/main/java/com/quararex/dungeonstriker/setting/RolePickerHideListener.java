/*
 * Role picker hide callback: empties roleText and drops currentRole, but leaves roleId and
 * roleName as last set.
 */
package com.quararex.dungeonstriker.setting;

class RolePickerHideListener implements RolePickerView.PickerHideListener
{
	final SetAreaActivity activity;
	
	RolePickerHideListener(SetAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onHide()
	{
		activity.roleText.setText("");
		activity.currentRole = null;
		activity.bottomLayout.removeAllViews();
	}

}
