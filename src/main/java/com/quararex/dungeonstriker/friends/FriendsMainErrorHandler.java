/*
 * Handles messages on the looper of the thread that created it. For message code 1 it ends the
 * pull-to-refresh of a FriendsMainFragment2 list and shows a no-network toast; all other codes are
 * ignored.
 */
package com.quararex.dungeonstriker.friends;

import android.os.Handler;
import android.os.Message;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.ToastUtils;

class FriendsMainErrorHandler extends Handler{

    final FriendsMainFragment2 fragment;
    FriendsMainErrorHandler(FriendsMainFragment2 fragment){
	   this.fragment = fragment;
    }
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				fragment.friendListView.onRefreshComplete();
				ToastUtils.showToast(fragment.activity,
						fragment.activity.getResources().getText(
								R.string.no_net_work2));
				break;
		}
	}
}
