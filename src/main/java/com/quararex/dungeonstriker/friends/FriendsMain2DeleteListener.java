package com.quararex.dungeonstriker.friends;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * The entry at position is captured when the delete was sent, so the same entry is removed
 * even if friendList changes before the reply.
 */
class FriendsMain2DeleteListener implements Response.Listener<ReturnModel>{

    final FriendsMainFragment2 fragment;
    private final Object friend;

    FriendsMain2DeleteListener(FriendsMainFragment2 fragment,int position){
	   this.fragment = fragment;
	   this.friend = fragment.friendList.get(position);
    }
    @Override
    public void onResponse(ReturnModel response) {
	   onDeleteResult(response);
	}



    public void onDeleteResult(ReturnModel returnModel) {
	if(returnModel == null){
	    ToastUtils.showToast(fragment.activity, fragment.userHelper.getString("toast_message"));
	}else{
	    if(returnModel.IsSuccess){
	    	// Set only on a successful delete. The next last-item load passes it through once and
	    	// then clears it.
	    	fragment.loadingDisabled = true;
		fragment.friendList.remove(friend);
		fragment.friendAdapter.setFriends(fragment.friendList);
		fragment.friendAdapter.notifyDataSetChanged();
	    }
	    ToastUtils.showToast(fragment.activity, returnModel.Message);
	}
    }

}
