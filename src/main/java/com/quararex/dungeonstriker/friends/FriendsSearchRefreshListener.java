/*
 * Refresh listener for a FriendsSearchActivity list whose onRefresh does nothing, so a pull starts
 * no reload.
 */
package com.quararex.dungeonstriker.friends;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendsSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

    final FriendsSearchActivity activity;
    FriendsSearchRefreshListener(FriendsSearchActivity friendsSearchActivity){
	   this.activity = friendsSearchActivity;
    }

    @Override
    public void onRefresh(
	    PullToRefreshBase<ListView> refreshView) {

    }

}
