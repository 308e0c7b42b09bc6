/*
 * Applies a page of collected items returned for PersonalCollectionActivity. It first ends every
 * loading indicator, then merges the page into the shared comments list, advances pageIndex and
 * sets noMoreData for the paging checks. Both refreshType 1 and clearBeforeAdd empty the list
 * first, but only refreshType 1 also restarts the page count.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.personalcenter.model.CommentInfoModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class CollectionLoadListener implements Response.Listener {

	final PersonalCollectionActivity activity;
	private final int refreshType;
	private final boolean clearBeforeAdd;

	CollectionLoadListener(PersonalCollectionActivity activity, int refreshType, boolean clearBeforeAdd) {
		this.activity = activity;
		this.refreshType = refreshType;
		this.clearBeforeAdd = clearBeforeAdd;
	}

	@Override
	public void onResponse(Object commentInfo) {
		handleLoadResult((CommentInfoModel) commentInfo);
	}

	public void handleLoadResult(CommentInfoModel commentInfoModel) {
		// hasMore is set true on every reply, the null case included, before noMoreData is decided
		// below.
		activity.hasMore = true;
		activity.loadingDialog.dismiss();
		activity.loadingFooter.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();

		if (commentInfoModel == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
			activity.noMoreData = true;
		} else {
			// With refreshType 1, pageIndex becomes 1 here and 2 after the increment below, so the
			// next scroll load asks for page 2.
			if (refreshType == 1) {
				activity.comments.clear();
				activity.pageIndex = 1;
			}
			if (clearBeforeAdd) activity.comments.clear();
			if (commentInfoModel.ReturnObject != null) {
				activity.comments.addAll(commentInfoModel.ReturnObject);
				if (activity.comments != null) {
					activity.adapter.setComments(activity.comments);
					activity.adapter.notifyDataSetChanged();
				}
				activity.pageIndex++;
				// Only an empty page marks the end. Any non-empty page, even a short one, lets the
				// next scroll load run.
				if (commentInfoModel.ReturnObject.size() == 0) {
					activity.noMoreData = true;
				} else {
					activity.noMoreData = false;
				}
				if (activity.comments.size() == 0) {
					activity.emptyView.setText(activity.activity.getResources().getString(R.string.global_list_empty_label));
				}
			} else {
				// A null ReturnObject counts as an empty result: the empty label shows and paging
				// stops, while pageIndex stays unchanged.
				activity.emptyView.setText(activity.activity.getResources().getString(R.string.global_list_empty_label));
				activity.noMoreData = true;
			}
		}
	}
}
