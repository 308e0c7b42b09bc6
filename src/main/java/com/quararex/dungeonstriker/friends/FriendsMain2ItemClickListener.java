/*
 * Opens a chat with a tapped friend from a FriendsMainFragment2 list, passing the friend's user id
 * to ChatMainActivity under "userId".
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.chat.ChatMainActivity;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class FriendsMain2ItemClickListener implements AdapterView.OnItemClickListener{

    final FriendsMainFragment2 fragment;

    FriendsMain2ItemClickListener(FriendsMainFragment2 friendsMainFragment2){
	   this.fragment = friendsMainFragment2;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
	    int position, long id) {
	// The row id is the index into friendList. An id of -1, or one at or past the list size,
	// returns with nothing opened.
	if((int) id == -1 ||
		fragment.friendList.size() <= (int) id){
	    return;
	}
	FriendInfoModel.BaseFriendInfo currFriend = 
		fragment.friendList.get((int) id);
	if(currFriend != null){
	    new BuilderIntent(fragment.activity, ChatMainActivity.class)
	    .putExtra("userId",
		    currFriend.FUser.UserId)
		    .start();
	}
    }

}
