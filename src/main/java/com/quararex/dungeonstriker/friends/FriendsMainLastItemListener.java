/*
 * When the last row of a FriendsMainFragment2 list comes into view, the user is logged in and the
 * fragment allows more loading, this shows the footer and requests page pageIndex.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendsMainLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener{

    final FriendsMainFragment2 fragment;
    FriendsMainLastItemListener(FriendsMainFragment2 friendsMainFragment2){
	   this.fragment = friendsMainFragment2;
    }
    @Override
    public void onLastItemVisible() {
		if(fragment.checkLoggedIn()){
		    if(fragment.shouldLoadMore()){
		    	fragment.loadingFooter.setVisibility(View.VISIBLE);
			// loadingDisabled, which FriendsMain2DeleteListener sets after a removal, is passed to
			// this one load and then cleared.
			fragment.loadFriends(fragment.pageIndex, false,fragment.loadingDisabled);
			fragment.loadingDisabled = false;
		    }
		}
    }

}
