/*
 * Opens the personal status screen for a tapped demand-list row and passes that friend's user id
 * as the "user_id" extra.
 */
package com.quararex.dungeonstriker.friends;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class DemandItemClickListener implements AdapterView.OnItemClickListener {

	final FriendDemandListActivity activity;
	
	DemandItemClickListener(final FriendDemandListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row id, not the position, indexes the friends list, and an id of -1 has no entry.
		if ((int) id == -1)
			return;
		// Ids at or past the end of the list are ignored, so a stale row cannot index out of
		// bounds.
		if (activity.friends.size() > (int) id) {
			FriendInfoModel.BaseFriendInfo friend = activity.friends.get((int) id);
			if (friend != null) {
				new BuilderIntent(activity.activity, PersonalStatusActivity.class).putExtra(
                        "user_id", friend.FUser.UserId).start();
			}
		}
		
	}

}
