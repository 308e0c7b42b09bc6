/*
 * Pull-to-refresh handler for the chat message list that asks the activity for more messages with
 * mode 1 once the screen is ready.
 */
package com.quararex.dungeonstriker.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatMainRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	private final ChatMainActivity activity;

	ChatMainRefreshListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulls that arrive before the screen is ready are ignored. When noMoreData is set,
		// message 1 goes to the activity's handler instead of starting a load.
		if (activity.ready) {
			// 加载消息
			if (activity.noMoreData) {
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.loadMessages(1);
			}
		}
	}

}
