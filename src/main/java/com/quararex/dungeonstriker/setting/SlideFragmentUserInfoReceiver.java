/*
 * Broadcast receiver for the slide menu fragment. On the user-info-changed action, it reloads the
 * cached profile from preferences into the fragment and redraws it; other actions are ignored.
 */
package com.quararex.dungeonstriker.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.dungeonstriker.model.User;

class SlideFragmentUserInfoReceiver extends BroadcastReceiver {

	final SlideFragment fragment;
	
	SlideFragmentUserInfoReceiver(SlideFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.dna.dnaapp.ACTION_USER_INFO_CHANGED".equals(action)) {
			// The changed info is re-read before the refresh shows it.
			fragment.userInfo = User.getUserInfo(fragment.activity, fragment.prefs, "user_info2");
			fragment.refreshInfo();
		}
	}
}
