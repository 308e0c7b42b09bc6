/*
 * On click, sends a friend request for the user shown on the personal status screen; userInfo must
 * be non-null by then.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

class UserActionClickListener implements View.OnClickListener {
	final PersonalStatusActivity activity;

	UserActionClickListener(PersonalStatusActivity personalstatusactivity) {
		super();
		activity = personalstatusactivity;
	}

	@Override
	public void onClick(View v) {
		activity.addFriend(activity.userInfo.UserId);
	}
}
