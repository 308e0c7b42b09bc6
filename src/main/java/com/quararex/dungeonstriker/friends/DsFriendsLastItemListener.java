/*
 * Reacts to the last row of a DsFriendsFragment list coming into view but does nothing, so
 * reaching the end loads nothing from here.
 */
package com.quararex.dungeonstriker.friends;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DsFriendsLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final DsFriendsFragment fragment;

	DsFriendsLastItemListener(DsFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
	}

}
