/*
 * Takes the first comment page for NewsActivity, replaces the stored list and refreshes the
 * adapter with the article type and id. Every reply, including a null one, first marks the request
 * complete, hides the loading footer and clears useCommentOffset.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.utils.ToastUtils;

class NewsActivityCommentsListener implements Response.Listener<Comments> {
	final NewsActivity activity;

	NewsActivityCommentsListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void handleComments(Comments comments) {
		activity.isCompleted = true;
		activity.loadingFooter.setVisibility(View.GONE);
		activity.useCommentOffset = false;
		if (comments == null) {
			ToastUtils.showToast(activity.activity,
					activity.dataService.getString("toast_message"));
			activity.isRequestDataEmpty  = true;
		} else {
			if (comments.ReturnObject != null) {
				activity.loadingFooter.setVisibility(View.GONE);
				// commentOffset is reset only when a list arrives, so a null reply leaves it
				// unchanged.
				activity.commentOffset = 0;
				activity.comments = comments.ReturnObject;
				activity.commentAdapter.setComments(activity.comments);
				activity.commentAdapter.setTypeAndNewsId(activity.type,
						activity.articleId);
				activity.commentAdapter.setHideNoReplyHint(false);
				activity.commentAdapter.notifyDataSetChanged();
				// An empty page, a null list and a null reply all set isRequestDataEmpty true.
				// Only a non-empty page sets it false.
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
