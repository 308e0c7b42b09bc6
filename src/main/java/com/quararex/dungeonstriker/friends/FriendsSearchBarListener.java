/*
 * Starts a new friend search from a search bar. The keyword is stored, old results are cleared and
 * redrawn at once, and page 1 is requested.
 */
package com.quararex.dungeonstriker.friends;

import com.quararex.dungeonstriker.widgets.SearchBarView;

class FriendsSearchBarListener implements SearchBarView.SearchListener{

    final FriendsSearchActivity activity;
    FriendsSearchBarListener(FriendsSearchActivity friendsSearchActivity){
	   this.activity = friendsSearchActivity;
    }
	@Override
	public void onSearchStart() {
		
	}

	@Override
	public void onSearch(String keyword) {
		activity.keyword = keyword;
		activity.friendList.clear();
		activity.friendAdapter.notifyDataSetChanged();
		activity.loadSearchResults(1,true);
	}
}
