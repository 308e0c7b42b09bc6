/*
 * Forwards a click on its view to the find-friends activity, which shows a popup menu for that
 * view.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;

class FindFriendsClickListener implements View.OnClickListener {

	final FindFriendsActivity activity;
	
	FindFriendsClickListener(final FindFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showPopupMenu(view);
	}

}
