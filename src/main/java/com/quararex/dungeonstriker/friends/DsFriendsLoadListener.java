/*
 * Handles a page of friends returned for a DsFriendsFragment request. It ends the loading UI, then
 * replaces or extends fragment.friends and advances the fragment's page counter. When nothing is
 * listed, it sets the empty-view text for the fragment's friend type.
 */
package com.quararex.dungeonstriker.friends;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class DsFriendsLoadListener implements Response.Listener<FriendInfoModel> {

	final DsFriendsFragment fragment;
	private final int page;

	DsFriendsLoadListener(DsFriendsFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onResponse(FriendInfoModel response) {
		onFriendsLoaded(response);
	}

	public void onFriendsLoaded(FriendInfoModel response) {
		fragment.loadingDialog.dismiss();
		fragment.listView.onRefreshComplete();
		if (response == null) {
			ToastUtils.showToast(fragment.activity,
					fragment.friendService.getString("toast_message"));
		} else {
			// A first page replaces the list and resets the counter to 1. After the increment
			// below, fragment.page is 2, so the next pull-up asks for page 2.
			if (page == 1) {
				fragment.friends.clear();
				fragment.page = 1;
			}

			if (response.ReturnObject != null) {
				fragment.friends.addAll(response.ReturnObject);

				if (fragment.friends != null) {
					fragment.adapter.setFriends(fragment.friends);
					fragment.adapter.notifyDataSetChanged();
				}
				fragment.page++;

			}
		}

		// This also runs after a null response, so a failed first load still shows the empty text.
		// Any friendType other than 1 or 2 leaves the text unchanged.
		if (fragment.friends.size() == 0) {
			// 1: game friends, 2: guild friends
			if (fragment.friendType == 1) {
				fragment.emptyView.setText(fragment.activity.getResources().getString(
						R.string.no_game_friend_label));
			}else if(fragment.friendType == 2){
				fragment.emptyView.setText(fragment.activity.getResources().getString(
						R.string.no_guild_friend_label));
			}

		}

	}

}
