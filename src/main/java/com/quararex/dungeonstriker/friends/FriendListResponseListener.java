/*
 * Handles a friend list reply: it ends the loading dialog and the pull-to-refresh state and stamps
 * the update time. When the returned list is non-null, it replaces the activity's friends with
 * that list and builds a new adapter on it. Each reply replaces all rows rather than appending to
 * them.
 */
package com.quararex.dungeonstriker.friends;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.adapter.FriendSearchAdapter;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Date;

class FriendListResponseListener implements Response.Listener<FriendInfoModel> {

	final FindFriendsActivity activity;
	
	FriendListResponseListener(final FindFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(FriendInfoModel response) {
		handleFriendList(response);
	}

	/***
	 * handle the response of friend list
	 */
	public void handleFriendList(FriendInfoModel friendInfo) {
		activity.loadingDialog.dismiss();
		activity.listView.onRefreshComplete();

		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				activity.activity.getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());

		if (friendInfo == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
		} else if (friendInfo.ReturnObject!=null) {
			// The returned list is held directly, and a null ReturnObject keeps the previous list
			// and adapter.
			activity.friends = friendInfo.ReturnObject;
			activity.adapter = new FriendSearchAdapter(activity.activity, activity.friends);
			// The listener is registered on each new adapter, because a freshly built adapter
			// starts without the activity as its action listener.
			activity.adapter.setItemActionListener(activity);
			activity.listView.setAdapter(activity.adapter);
		}
	}

}
