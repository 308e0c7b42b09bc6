/*
 * Pull-to-refresh handler for the room list. Every pull reloads the rooms through the fragment,
 * with no readiness check.
 */
package com.quararex.dungeonstriker.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatRoomRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final ChatRoomFragment fragment;

	ChatRoomRefreshListener(ChatRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadRooms();
	}

}
