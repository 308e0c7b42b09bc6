/*
 * Applies a page of friends to a FriendsMainFragment. It re-enables canLoadMore and resets the
 * loading UI and the timestamped refresh label. It then clears or extends friendList, shows it
 * non-editable in the adapter, advances pageIndex and sets reachedEnd.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Date;

class FriendsMainLoadListener implements Response.Listener<FriendInfoModel>{

    final FriendsMainFragment fragment;
    private final int page;

    FriendsMainLoadListener(FriendsMainFragment fragment,int page){
	   this.fragment = fragment;
	   this.page = page;
    }
    @Override
    public void onResponse(FriendInfoModel response) {
	   onFriendsLoaded(response);
	}


    public void onFriendsLoaded(FriendInfoModel response) {

	fragment.canLoadMore = true;
	fragment.loadingDialog.dismiss();
	fragment.loadingFooter.setVisibility(View.GONE);
	fragment.friendListView.onRefreshComplete();
	fragment.friendListView.getLoadingLayoutProxy()
	.setLastUpdatedLabel(fragment.activity.getString(
	    R.string.pull_to_refresh_update) + new Date().toLocaleString());
	// A null reply shows the stored toast message and sets reachedEnd, so a failed load also marks
	// the list as ended.
	if(response == null){
	    ToastUtils.showToast(fragment.activity, fragment.userHelper.getString("toast_message"));
	    fragment.reachedEnd = true;
	}else{
	    // Page 1 replaces the list and resets pageIndex to 1. After the increment below, pageIndex
	    // is 2 once this page is shown.
	    if(page == 1){
		fragment.friendList.clear();
		fragment.pageIndex = 1;
	    }
	    
	    if(response.ReturnObject != null){
		fragment.friendList.addAll(response.ReturnObject);
		fragment.friendAdapter.setEditable(false);
	 	if(fragment.friendAdapter != null){
	 	    fragment.friendAdapter.setFriends(fragment.friendList);
	 	    fragment.friendAdapter.notifyDataSetChanged();
	 	}
	 	fragment.pageIndex ++;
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
