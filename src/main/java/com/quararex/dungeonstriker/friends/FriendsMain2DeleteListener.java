package com.quararex.dungeonstriker.friends;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * position is the index captured at request time. The list must not change before the reply, or
 * another entry is removed.
 */
class FriendsMain2DeleteListener implements Response.Listener<ReturnModel>{

    final FriendsMainFragment2 fragment;
    private final int position;

    FriendsMain2DeleteListener(FriendsMainFragment2 fragment,int position){
	   this.fragment = fragment;
	   this.position = position;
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
		fragment.friendList.remove(position);
		fragment.friendAdapter.setFriends(fragment.friendList);
		fragment.friendAdapter.notifyDataSetChanged();
	    }
	    ToastUtils.showToast(fragment.activity, returnModel.Message);
	}
    }

}
