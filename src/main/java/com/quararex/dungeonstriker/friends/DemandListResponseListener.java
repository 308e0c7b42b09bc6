/*
 * Handles the server's reply to a friend-demand list request. It ends the loading and refresh
 * indicators and stamps the refresh time. It then merges the returned friends into the activity's
 * list and adapter, restarting the list when mode is 1 and appending otherwise. When the list ends
 * up empty, it shows the empty label and runs a data task that clears the stored count for module
 * "1019", and that task's callback sets the activity result.
 */
package com.quararex.dungeonstriker.friends;

import com.quararex.dungeonstriker.data.ChatDatabase;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class DemandListResponseListener implements Response.Listener<FriendInfoModel> {

	final FriendDemandListActivity activity;
	/**
	 * A mode of 1 clears the list and resets paging; any other value appends to the rows already
	 * held.
	 */
	private final int mode;
	

	DemandListResponseListener(final FriendDemandListActivity activity, final int mode)
	{
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onResponse(FriendInfoModel response) {
		handleDemandList(response);
	}

	/***
	 * handle the response of friend demand list
	 */
	public void handleDemandList(FriendInfoModel friendInfo) {
		activity.loadingDialog.dismiss();
		activity.listView.onRefreshComplete();

		// The pull-to-refresh header shows the time of the last refresh, formatted in the device
		// locale.
		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				activity.activity.getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());

		// A null model shows the stored fallback toast and leaves the list unchanged.
		if (friendInfo == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
		} else {
			// first page: start the list over
			if (mode == 1) {
				activity.friends.clear();
				activity.page = 1;
			}
			if (friendInfo.ReturnObject!=null) {

				activity.friends.addAll(friendInfo.ReturnObject);
				
				if (activity.friends != null) {
					activity.adapter.setFriends(activity.friends);
					activity.adapter.notifyDataSetChanged();
				}
				// Rises only when rows came back, so a failed page is asked for again on the next
				// pull-up; for example, mode 1 sets page to 1 and a success leaves it at 2.
				activity.page ++;
			}
		}

		// This also runs after a failed load, so the empty label appears whenever no rows are
		// held.
		if (activity.friends.size() == 0) {
			activity.emptyView.setText(activity.activity.getResources().getString(R.string.no_demand_friend_label));
			final User.UserInfo myself = User.getUserInfo(activity.activity, activity.prefs, "user_info2");
			if (myself != null) {
				final Map<String, Integer> module_numbers = new HashMap<String, Integer>();
				// The CLEAR operation receives module "1019" with the value 0.
				module_numbers.put("1019", 0);
				ChatDatabase api_client = MyApplication.getChatDatabase(activity.activity, myself.UserId);
				final DataTask dataTask = new DataTask(14, api_client, new ClearDemandCallback(DemandListResponseListener.this));
				dataTask.execute(module_numbers, DataTask.ModuleCountOp.CLEAR);
			}
		}
	}

}
