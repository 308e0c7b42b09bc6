/*
 * When the find-friends popup closes, this acts on the row stored in lastPosition: 0 opens the
 * friend search screen, 1 calls clearPosition, and any other value does nothing.
 */
package com.quararex.dungeonstriker.friends;

import android.widget.PopupWindow;

import com.quararex.dungeonstriker.utility.BuilderIntent;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final FindFriendsActivity activity;
	
	PopupDismissListener(final FindFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		switch (activity.lastPosition) {
		case 0:
			new BuilderIntent(activity.activity, FriendsSearchActivity.class).start();
			break;
		case 1:
			activity.clearPosition();
			break;
		}
	}

}
