/*
 * Marks a long-pressed friend as the selected row of the FriendsMainFragment adapter and redraws
 * the list.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.friends.model.FriendInfoModel;

class FriendsMainItemLongClickListener implements AdapterView.OnItemLongClickListener{

    final FriendsMainFragment fragment;

    FriendsMainItemLongClickListener(FriendsMainFragment fragment){
	   this.fragment = fragment;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
    	    int position, long id) {
		// Every path returns true, which consumes the long press so no ordinary click follows.
		// This holds even when the id is -1 or out of range.
		if((int) id == -1 ||
			fragment.friendList.size() <= (int) id){
		    return true;
		}
		FriendInfoModel.BaseFriendInfo target = fragment.friendList.get((int) id);
		if(target != null){
		    fragment.friendAdapter.setSelectedPosition((int) id);
		    fragment.friendAdapter.notifyDataSetChanged();
		}
		return true;
	}

}
