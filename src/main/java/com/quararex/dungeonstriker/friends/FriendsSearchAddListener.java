/*
 * Handles the reply to an add-friend request made from a FriendsSearchActivity result row,
 * updating that row and showing the server's message.
 */
package com.quararex.dungeonstriker.friends;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class FriendsSearchAddListener implements Response.Listener<ReturnModel>{

    final FriendsSearchActivity activity;
    /**
     * This is the index of the row the request was made for. friendList must still hold that entry
     * at this index when the reply arrives.
     */
    private final int position;
    FriendsSearchAddListener(FriendsSearchActivity friendsSearchActivity,int position){
	   this.activity = friendsSearchActivity;
	   this.position = position;
    }
    @Override
    public void onResponse(ReturnModel response) {
		onAddResult(response);
	}



    public void onAddResult(ReturnModel returnModel) {
	if(null != activity.loadingDialog)
	    activity.loadingDialog.dismiss();
	if(returnModel == null){
	    ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
	}else{
	    if(returnModel.IsSuccess){
	    	// On success, Status becomes 1 and the list is redrawn. The server's message is shown
	    	// whether or not the request succeeded.
	    	activity.friendList.get(position).Status = 1;
		activity.friendAdapter.setFriends(activity.friendList);
		activity.friendAdapter.notifyDataSetChanged();
	    }
	    ToastUtils.showToast(activity.activity, returnModel.Message);
	}
    }

}
