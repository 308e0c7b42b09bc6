package com.quararex.dungeonstriker.setting;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener
{
	final AddressPicker owner;
	
	CancelClickListener2(AddressPicker owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		// Cancel forwards to onHide only when a hide listener is set.
		if (owner.hideListener != null)
			owner.hideListener.onHide();
	}

}
