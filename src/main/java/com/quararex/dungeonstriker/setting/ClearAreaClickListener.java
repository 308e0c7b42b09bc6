/*
 * Click on the area text: empties roleText, then calls applyArea on the activity reached through
 * the owning response listener.
 */
package com.quararex.dungeonstriker.setting;

import android.view.View;

class ClearAreaClickListener implements View.OnClickListener
{
	final AreaListResponseListener owner;
	
	ClearAreaClickListener(AreaListResponseListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.activity.roleText.setText("");
		owner.activity.applyArea();
	}

}
