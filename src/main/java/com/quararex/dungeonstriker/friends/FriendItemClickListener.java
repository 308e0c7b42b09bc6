/*
 * Opens the personal status screen for a tapped find-friends row and waits for its result under
 * request code 10. The screen receives the user id, the row's index in friends and the whole
 * friends list. A row with no app user gets a toast instead.
 */
package com.quararex.dungeonstriker.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utils.ToastUtils;

class FriendItemClickListener implements AdapterView.OnItemClickListener {

	final FindFriendsActivity activity;
	
	FriendItemClickListener(final FindFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (id == -1)
			return;
		// The row id is the index into friends, so an id of -1 or one past the end is ignored.
		if (activity.friends != null && activity.friends.size() > (int) id) {
			FriendInfoModel.BaseFriendInfo friend = activity.friends.get((int) id);
			if (friend != null) {
				if (friend.FUser != null) {
					Intent intent = new Intent(activity.activity, PersonalStatusActivity.class);
					intent.putExtra("user_id", friend.FUser.UserId);
					// selectedPosition keeps the adapter position, while the "position" extra
					// carries the id used as the friends index; the two values are stored
					// separately.
					activity.selectedPosition = position;
					intent.putExtra("position", (int) id);
					// putParcelableArrayListExtra takes an ArrayList of Parcelable items, so
					// friends must be of that type.
					intent.putParcelableArrayListExtra("models", activity.friends);
					activity.activity.startActivityForResult(intent, 10);
				} else {
					ToastUtils.showToast(activity.activity, activity.activity.getResources().getString(R.string.none_app_user_tip));
				}
			}
		}
		
	}

}
