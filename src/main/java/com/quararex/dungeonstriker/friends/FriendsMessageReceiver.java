/*
 * Listens for two broadcasts on behalf of a FriendsMainFragment2. One can trigger a user-info
 * reload and the other triggers a friend-list refresh.
 */
package com.quararex.dungeonstriker.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FriendsMessageReceiver extends BroadcastReceiver {

    final FriendsMainFragment2 fragment;
    FriendsMessageReceiver(FriendsMainFragment2 friendsMainFragment2) {
		fragment = friendsMainFragment2;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.dna.dnaapp.HAS_GLOBAL_MSG"
				.equals(action)) {
			int msgFlag = intent.getIntExtra("msg_flag",
					0);
			// Only bit 0 of msg_flag matters. A flag of 1 or 3 reloads user info, while 2 or a
			// missing extra (read as 0) does not.
			int flag = msgFlag & 1;
			if (flag > 0) {
			    fragment.loadUserInfo();
			}
		}else if("com.dna.dnaapp.ACTION_LOGIN_STATUS_CHANGED".equals(action)){
			fragment.refreshFriends();
		}
	}
}
