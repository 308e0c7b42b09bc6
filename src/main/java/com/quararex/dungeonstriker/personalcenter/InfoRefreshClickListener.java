/*
 * Sends a friend request for the profile shown in PersonalInfoActivity, using its userId, when the
 * bound view is clicked.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

class InfoRefreshClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	InfoRefreshClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addFriend(activity.userId);
	}
}
