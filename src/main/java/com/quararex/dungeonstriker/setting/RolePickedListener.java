/*
 * Wheel change callback: uses the picker's current index to take the role from activity.roles,
 * then copies its character_id and character_name into roleId and roleName.
 */
package com.quararex.dungeonstriker.setting;

class RolePickedListener implements RolePickerView.RolePickListener
{
	final SetAreaActivity activity;
	
	RolePickedListener(SetAreaActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRolePicked()
	{
		activity.currentRole = activity.roles.get(activity.rolePicker.getRoleId());
		activity.roleText.setText(activity.rolePicker.getRole());
		activity.roleId = activity.currentRole.character_id;
		activity.roleName = activity.currentRole.character_name;
	}

}
