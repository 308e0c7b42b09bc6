/*
 * Applies a page of friends to a FriendsMainFragment2. It resets the loading UI and stamps the
 * refresh label with the current time. It then clears or extends friendList, pushes it to the
 * adapter in non-editable mode and advances pageIndex. Finally it records in reachedEnd whether
 * the server returned no entries.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;

import java.util.Date;

class FriendsMain2LoadListener implements Response.Listener<FriendInfoModel>{

    final FriendsMainFragment2 fragment;
    private final int page;
    private final boolean clearBeforeLoad;

    FriendsMain2LoadListener(FriendsMainFragment2 fragment,int page,boolean clearBeforeLoad){
	   this.fragment = fragment;
	   this.page = page;
	   this.clearBeforeLoad = clearBeforeLoad;
    }
    @Override
    public void onResponse(FriendInfoModel response) {
	   onFriendsLoaded(response);
	}


    /**
     * Runs for every response. The loading UI is reset even when the response is null.
     */
    public void onFriendsLoaded(FriendInfoModel response) {

	fragment.loadingDialog.dismiss();
	fragment.loadingFooter.setVisibility(View.GONE);
	fragment.friendListView.onRefreshComplete();
	fragment.friendListView.getLoadingLayoutProxy()
	.setLastUpdatedLabel(fragment.activity.getString(
	    R.string.pull_to_refresh_update) + new Date().toLocaleString());
	if(response != null){
	    if(page == 1){
			fragment.friendList.clear();
			fragment.pageIndex = 1;
	    }
	    // clearBeforeLoad empties the list for any page, not just page 1, so a later page replaces
	    // what is shown instead of being appended.
	    if(clearBeforeLoad){
	    	fragment.friendList.clear();
	    }
	    
	    if(response.ReturnObject != null){
		fragment.friendList.addAll(response.ReturnObject);
		fragment.friendAdapter.setEditable(false);
	 	if(fragment.friendAdapter != null){
	 	    fragment.friendAdapter.setFriends(fragment.friendList);
	 	    fragment.friendAdapter.notifyDataSetChanged();
	 	}
	 	fragment.pageIndex ++;
	 	// An empty page sets reachedEnd. A reply without ReturnObject clears it, so paging can
	 	// still be tried again.
	 	if(response.ReturnObject.size() == 0){
	 		fragment.reachedEnd = true;
	 	}else{
	 		fragment.reachedEnd = false;
	 	}
	    }else{
	    	fragment.reachedEnd = false;
	    }
	}
    }

}
