package com.quararex.dungeonstriker.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;

/**
 * Opens the status page of the found user. The results travel along, so a friend request made
 * there comes back as the updated "models" (REQUEST_SEARCH).
 */
class FriendsSearchItemClickListener implements AdapterView.OnItemClickListener {

	final FriendsSearchActivity activity;

	FriendsSearchItemClickListener(final FriendsSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id indexes friendList; header and footer rows give -1.
		if (id == -1 || activity.friendList == null || activity.friendList.size() <= (int) id)
			return;
		FriendInfoModel.BaseFriendInfo friend = activity.friendList.get((int) id);
		if (friend != null && friend.FUser != null) {
			Intent intent = new Intent(activity.activity, PersonalStatusActivity.class);
			intent.putExtra("user_id", friend.FUser.UserId);
			activity.selectedPosition = position;
			intent.putExtra("position", (int) id);
			intent.putParcelableArrayListExtra("models", activity.friendList);
			activity.activity.startActivityForResult(intent, FriendsSearchActivity.REQUEST_SEARCH);
		}
	}

}
