/*
 * Runnable that stops the room list's pull-to-refresh indicator and shows the no_net_work2 string
 * as a toast.
 */
package com.quararex.dungeonstriker.chat;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.ToastUtils;

class NoNetworkRunnable implements Runnable {
	
	private final ChatRoomFragment fragment;
	
	NoNetworkRunnable(ChatRoomFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// Completing the refresh first keeps the indicator from staying visible after the toast.
		fragment.roomList.onRefreshComplete();
		ToastUtils.showToast(fragment.activity,
				fragment.activity.getResources().getText(R.string.no_net_work2));
	}
}
