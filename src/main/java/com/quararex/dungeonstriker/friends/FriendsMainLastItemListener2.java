package com.quararex.dungeonstriker.friends;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendsMainLastItemListener2 implements PullToRefreshBase.OnLastItemVisibleListener {

	final FriendsMainFragment fragment;
	
	FriendsMainLastItemListener2(final FriendsMainFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onLastItemVisible() {

		// Nothing loads unless shouldLoadMore allows it. The footer is shown before the next page is
		// requested.
		if (!fragment.shouldLoadMore())
			return;
		
		fragment.loadingFooter.setVisibility(View.VISIBLE);
		fragment.loadFriends(fragment.pageIndex, false);
	}

}
