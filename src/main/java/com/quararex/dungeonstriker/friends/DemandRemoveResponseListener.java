/*
 * Handles the reply to removing a friend demand. It dismisses the loading dialog and toasts the
 * server message. On success it drops the row at the stored position, refreshes the adapter and
 * records a result code in the activity's offset. It then runs a data task that subtracts 1 from
 * the count for module "1019", and that task's callback hands offset to setResult.
 */
package com.quararex.dungeonstriker.friends;

import com.quararex.dungeonstriker.data.ChatDatabase;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class DemandRemoveResponseListener implements Response.Listener<ReturnModel> {

	final FriendDemandListActivity activity;
	/**
	 * Index into the activity's friends list, captured when the request was sent; removal relies
	 * on the list not having shifted since.
	 */
	private final int position;
	/**
	 * Chooses how offset changes on success: 1 or 2 set it, and any other value leaves it alone.
	 */
	private final int mode;
	
	DemandRemoveResponseListener(final FriendDemandListActivity activity, final int postion, final int mode) {
		this.activity = activity;
		this.position = postion;
		this.mode = mode;
	}

	@Override
	public void onResponse(ReturnModel response) {
		handleRemoveResult(response);
	}

	/***
	 * response of remove friend from demand list
	 */
	public void handleRemoveResult(ReturnModel result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		if (result == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
		} else {
			ToastUtils.showToast(activity.activity, result.Message);
			if (result.IsSuccess) {
				if (activity.friends != null && activity.adapter != null) {
					// remove(int) drops the row by index and shifts the later rows up by one.
					activity.friends.remove(position);
					activity.adapter.setFriends(activity.friends);
					activity.adapter.notifyDataSetChanged();
					if (activity.friends.size() == 0)
						activity.emptyView.setText(activity.activity.getResources().getString(R.string.no_demand_friend_label));
				}
				
				// Once a mode 1 removal has set offset to 4, a later mode 2 removal keeps it at 4
				// rather than lowering it to 2.
				switch (mode) {
				case 1:
					activity.offset = 4;
					break;
				case 2:
					if (activity.offset != 4)
						activity.offset = 2;
					break;
				}
				
				final User.UserInfo myself = User.getUserInfo(activity.activity, activity.prefs, "user_info2");
				if (myself != null) {
					final Map<String, Integer> module_numbers = new HashMap<String, Integer>();
					// SUB with the value 1 takes one off the stored count for this module.
					module_numbers.put("1019", 1);
					ChatDatabase api_client = MyApplication.getChatDatabase(activity.activity, myself.UserId);
					final DataTask dataTask = new DataTask(14, api_client, new DemandSubCallback(DemandRemoveResponseListener.this));
					dataTask.execute(module_numbers, DataTask.ModuleCountOp.SUB);
				}
			}
		}
}
}
