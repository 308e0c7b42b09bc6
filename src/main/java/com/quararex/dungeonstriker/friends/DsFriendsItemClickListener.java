/*
 * Opens the profile screen of a tapped friend in a DsFriendsFragment list. The entry is read
 * straight from the fragment's friends list, using the row id as the index rather than the row
 * position.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ToastUtils;

class DsFriendsItemClickListener implements AdapterView.OnItemClickListener {

	final DsFriendsFragment fragment;

	DsFriendsItemClickListener(DsFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The row id, not the position, indexes fragment.friends. An id of -1 is skipped, and the
		// size check keeps an id past the loaded entries from reaching get.
		if (id != -1) {
			int index = (int) id;
			if (fragment.friends != null && fragment.friends.size() > index) {
				FriendInfoModel.BaseFriendInfo currFriend = fragment.friends.get(index);
				if (currFriend != null) {
					// An entry without an app user (no FUser, or UserId 0 or less) has no profile
					// to open, so a tip toast is shown instead.
					if(currFriend.FUser != null && currFriend.FUser.UserId > 0){
						// The user id is sent under the "user_id" extra, the same key
						// FriendsMainItemClickListener uses for PersonalStatusActivity.
						new BuilderIntent(fragment.activity,
								PersonalStatusActivity.class).putExtra(
								"user_id",
								currFriend.FUser.UserId).start();
					}else {

						ToastUtils.showToast(fragment.activity,	fragment.activity.getResources().getString(R.string.none_app_user_tip));
						
					}
				}
			}
		}
	}

}
