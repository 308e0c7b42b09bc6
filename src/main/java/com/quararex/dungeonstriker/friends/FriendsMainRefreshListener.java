/*
 * Handles pull gestures on a FriendsMainFragment2 list. A pull down reloads the first page of
 * friends and the user info, but only when the user is logged in. A pull up does nothing.
 */
package com.quararex.dungeonstriker.friends;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quararex.dungeonstriker.utility.RefreshableListView;

class FriendsMainRefreshListener implements PullToRefreshBase.OnRefreshListener2<RefreshableListView>{

    final FriendsMainFragment2 fragment;

    FriendsMainRefreshListener(FriendsMainFragment2 friendsMainFragment2){
	   this.fragment = friendsMainFragment2;
    }
    @Override
    public void onPullDownToRefresh(
	    PullToRefreshBase<RefreshableListView> refreshView) {
		if(fragment.checkLoggedIn()){
		    fragment.loadFriends(1, false, false);
		    fragment.loadUserInfo();
		}
    }

    @Override
    public void onPullUpToRefresh(
	    PullToRefreshBase<RefreshableListView> refreshView) {
    }

}
