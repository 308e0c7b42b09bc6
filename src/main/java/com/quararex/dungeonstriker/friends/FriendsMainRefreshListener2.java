/*
 * Drives the main friends list from pull gestures: pulling down reloads page 1 and also refreshes
 * the friend count, while pulling up loads the page in pageIndex.
 */
package com.quararex.dungeonstriker.friends;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendsMainRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final FriendsMainFragment fragment;
	
	FriendsMainRefreshListener2(final FriendsMainFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		fragment.loadFriends(1, false);
		
		// Only a full pull-down refresh reloads the count; paging up leaves it unchanged.
		fragment.loadFriendCount();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		fragment.loadFriends(fragment.pageIndex, false);
	}

}
