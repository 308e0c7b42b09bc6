/*
 * Applies a page of search results to a FriendsSearchActivity. It resets the loading UI and the
 * timestamped refresh label, replaces or extends friendList and advances pageIndex. It then
 * scrolls the list and sets reachedEnd and the empty-view text.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Date;

class FriendsSearchLoadListener implements Response.Listener<FriendInfoModel>{

    final FriendsSearchActivity activity;
    private final int page;

    FriendsSearchLoadListener(FriendsSearchActivity friendsSearchActivity,int page){
	   this.activity = friendsSearchActivity;
	   this.page = page;
    }
    @Override
    public void onResponse(FriendInfoModel response) {
	   onSearchLoaded(response);
	}


    public void onSearchLoaded(FriendInfoModel response) {
	activity.hasMore = true;
	activity.loadingFooter.setVisibility(View.GONE);
	activity.loadingDialog.dismiss();
	activity.listView.onRefreshComplete();
	activity.listView.getLoadingLayoutProxy()
	.setLastUpdatedLabel(activity.activity.getString(
	    R.string.pull_to_refresh_update) + new Date().toLocaleString());
	
	// A null reply shows the stored toast, sets reachedEnd and sets the empty label, leaving any
	// earlier results in the list.
	if(response == null){
	    ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
	    activity.reachedEnd = true;
	    activity.emptyView.setText(activity.activity.getResources().getString(R.string.global_list_empty_label));
	}else{
	    if(page == 1){
	    	activity.friendList.clear();
	    	activity.pageIndex = 1;
	    }
	    
	    if(response.ReturnObject != null){
	    	activity.friendList.addAll(response.ReturnObject);
	    	
	 	if(activity.friendList != null){
	 	    activity.friendAdapter.setFriends(activity.friendList);
	 	    activity.friendAdapter.notifyDataSetChanged();
	 	}
	 	activity.pageIndex ++;
	 	ListView listView = activity.listView.getRefreshableView();
	 	// pageIndex has already been advanced at this point. After page 1 it is 2, which selects
	 	// row 0. After page 2 it is 3, which selects row (3 - 1) * 10 = 20.
	 	listView.setSelection((( activity.pageIndex <=2)?0:(activity.pageIndex - 1) * 10));
	 	if(activity.friendList.size() == 0){
	 	    activity.emptyView.setText(activity.activity.getResources().getString(R.string.global_list_empty_label));
	 	}
				//判断结束
	 	if(response.ReturnObject.size() == 0){
	 	    activity.reachedEnd = true;
	 	}else{
	 		activity.reachedEnd = false;
	 	}
	    }else{
	    	// A reply without ReturnObject sets reachedEnd and shows the empty label without
	    	// changing the list or pageIndex.
	    	activity.reachedEnd = true;
	    	activity.emptyView.setText(activity.activity.getResources().getString(R.string.global_list_empty_label));
	    }
	}
    }

}
