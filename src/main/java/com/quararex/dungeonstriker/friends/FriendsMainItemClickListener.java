/*
 * Opens the profile screen of a tapped friend from a FriendsMainFragment list, passing the
 * friend's user id under "user_id".
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class FriendsMainItemClickListener implements AdapterView.OnItemClickListener{

    final FriendsMainFragment fragment;

    FriendsMainItemClickListener(FriendsMainFragment fragment){
	   this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
	    int position, long id) {
	// The row id indexes friendList directly. An id of -1, or one not below the list size, ends
	// the tap with nothing opened.
	if((int) id == -1 ||
		fragment.friendList.size() <= (int) id){
	    return;
	}
	FriendInfoModel.BaseFriendInfo currFriend = 
		fragment.friendList.get((int) id);
	if(currFriend != null){
	    new BuilderIntent(fragment.activity, PersonalStatusActivity.class)
	    .putExtra("user_id",
		    currFriend.FUser.UserId)
		    .start();
	}
    }

}
