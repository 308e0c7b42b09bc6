/*
 * When the last search result row comes into view and the activity reports more can load, shows
 * the loading footer and requests page pageIndex of the current search.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendsSearchLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener{

    final FriendsSearchActivity activity;
    FriendsSearchLastItemListener(FriendsSearchActivity friendsSearchActivity){
	   this.activity = friendsSearchActivity;
    }
    @Override
    public void onLastItemVisible() {
		if(activity.canLoadMore()){
		    activity.loadingFooter.setVisibility(View.VISIBLE);
		    activity.loadSearchResults(activity.pageIndex,false);
		}
    }

}
