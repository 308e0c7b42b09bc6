/*
 * Handles the server reply to deleting one collected item in PersonalCollectionActivity. On
 * success the item at the index captured at construction is removed from the shared comments list
 * and the adapter is refreshed. A null reply shows the stored fallback toast, and a failed reply
 * shows the server's Message.
 */
package com.quararex.dungeonstriker.personalcenter;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class CollectionDeleteListener implements Response.Listener {

	private final int position;
	final PersonalCollectionActivity activity;

	CollectionDeleteListener(PersonalCollectionActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(Object returnModel) {
		handleDeleteResult((ReturnModel) returnModel);
	}

	public void handleDeleteResult(ReturnModel returnModel) {
		if (returnModel == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
		} else if (returnModel.IsSuccess) {
			// After this, the next last-item scroll passes true as the third argument of
			// loadComments, and only that once, because CollectionLastItemListener clears the flag
			// again right after that call.
			activity.loading = true;
			activity.comments.remove(position);
			activity.adapter.setComments(activity.comments);
			activity.adapter.notifyDataSetChanged();
		}else{
			ToastUtils.showToast(activity.activity, returnModel.Message);
		}
	}
}
