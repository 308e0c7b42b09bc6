/*
 * Handles one page of the friend list requested by JoinFriendActivity.loadFriends. It first resets
 * the loading UI, then on a null reply toasts and marks the end. Otherwise it clears the list for
 * page 1, drops friends whose user ids are in ignoreIds, appends the rest, advances pageIndex and
 * sets reachedEnd from the page's size.
 */
package com.quararex.dungeonstriker.chat;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;

class FriendsPageListener implements Response.Listener {
	final JoinFriendActivity activity;

	/**
	 * Page number this listener was created for; page 1 means a full refresh.
	 */
	private final int page;

	FriendsPageListener(JoinFriendActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onResponse(Object result) {
		handleFriendsPage((FriendInfoModel) result);
	}

	public void handleFriendsPage(FriendInfoModel data) {
		activity.canLoadMore = true;
		activity.loadingDialog.dismiss();
		activity.footLoading.setVisibility(View.GONE);
		activity.emptyView.setText(activity.activity.getResources().getString(R.string.no_app_friend_label));
		activity.listView.onRefreshComplete();
		activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				activity.activity.getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
		if (data == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
			activity.reachedEnd = true;
		} else {
			// Page 1 replaces the list, so a pull-to-refresh does not duplicate rows.
			if (page == 1) {
				activity.friends.clear();
				activity.pageIndex = 1;
			}
			if(data.ReturnObject != null) {
				ArrayList<FriendInfoModel.BaseFriendInfo> fs = data.ReturnObject;
				int size = fs.size();
				// For each ignored id at most one matching friend is removed; the break leaves the
				// inner loop right after the removal.
				if (activity.ignoreIds != null) {
					for (int i = 0; i < activity.ignoreIds.size(); i++) {
						for (FriendInfoModel.BaseFriendInfo f : fs) {
							int userId = f.FUser.UserId;
							if (activity.ignoreIds.get(i) == userId) {
								fs.remove(f);
								break;
							}
						}
					}
				}

				activity.friends.addAll(fs);
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				activity.pageIndex++;

				// size was taken before filtering, so a page whose friends were all ignored still
				// counts as non-empty and paging goes on.
				if (size == 0) {
					activity.reachedEnd = true;
				} else {
					activity.reachedEnd = false;
				}
			}else{
				activity.reachedEnd = true;
			}
		}
	}

}
