/*
 * Maps the two pull gestures of a DsFriendsFragment list to loads. Pulling down reloads page 1,
 * and pulling up asks for fragment.page, the next page that DsFriendsLoadListener leaves in that
 * field.
 */
package com.quararex.dungeonstriker.friends;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DsFriendsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

    final  DsFriendsFragment fragment;
    DsFriendsRefreshListener(DsFriendsFragment fragment){
	   this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(
	    PullToRefreshBase<ListView> refreshView) {
	fragment.loadFriends(1, false);

    }

    @Override
    public void onPullUpToRefresh(
	    PullToRefreshBase<ListView> refreshView) {
	fragment.loadFriends(fragment.page,false);
    }

}
