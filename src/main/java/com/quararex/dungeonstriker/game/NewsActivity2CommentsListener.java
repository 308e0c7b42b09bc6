/*
 * Takes the first page of comments for NewsActivity2, replaces the activity's comment list with it
 * and refreshes the adapter. Every reply, even a null one, first resets the header counter, marks
 * the request complete and hides the footer spinner.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.utils.ToastUtils;

class NewsActivity2CommentsListener implements Response.Listener<Comments> {
	final NewsActivity2 activity;

	NewsActivity2CommentsListener(NewsActivity2 activity2) {
		this.activity = activity2;
	}

	public void handleComments(Comments comments) {
		// Clearing hasHeaderCount makes the next last-item scroll call loadMoreComments instead of
		// reloading pageSize * page comments.
		activity.headerCount = 0;
		activity.isCompleted = true;
		activity.footLoadingLayout.setVisibility(View.GONE);
		activity.hasHeaderCount = false;
		if (comments == null) {
			ToastUtils.showToast(activity.activity,
					activity.dataManager.getString("toast_message"));
			activity.isRequestDataEmpty = true;
		} else {
			if (comments.ReturnObject != null) {

				activity.comments = comments.ReturnObject;
				activity.commentAdapter.setComments(activity.comments);
				activity.commentAdapter.setTypeAndNewsId(activity.newsType,
						activity.articleId);
				activity.commentAdapter.setHideNoReplyHint(false);

				activity.commentAdapter.notifyDataSetChanged();
				// The flag is set from this page alone: an empty list, a null list or a null reply
				// all leave isRequestDataEmpty true.
				if(comments.ReturnObject.size() == 0){
					activity.isRequestDataEmpty  = true;
				}else {
					activity.isRequestDataEmpty  = false;
				}
			} else {
				activity.isRequestDataEmpty = true;
			}

		}
	}

	@Override
	public void onResponse(Comments response) {
		handleComments(response);
	}

}
