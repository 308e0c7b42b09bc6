/*
 * Appends a further page of comments to NewsActivity2's existing list, where the first-page
 * listener replaces it. Like that listener, it resets headerCount and hasHeaderCount, marks the
 * request complete and hides the footer spinner before it reads the reply.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

class NewsActivity2MoreCommentsListener implements Response.Listener<Comments> {
	final NewsActivity2 activity;

	NewsActivity2MoreCommentsListener(NewsActivity2 activity2) {
		this.activity = activity2;
	}

	public void handleComments(Comments comments) {
		activity.headerCount = 0;
		activity.hasHeaderCount = false;
		activity.isCompleted = true;
		activity.footLoadingLayout.setVisibility(View.GONE);
		
		if (comments == null) {
			ToastUtils.showToast(activity.activity,
					activity.dataManager.getString("toast_message"));
			activity.isRequestDataEmpty = true;
		} else {
			if (comments.ReturnObject != null) {
				
				ArrayList<Comments.BaseComment> cs = comments.ReturnObject;
				// addAll is called on activity.comments directly, so that list must already hold
				// the first page before this listener runs.
				activity.comments.addAll(cs);
				activity.footLoadingLayout.setVisibility(View.GONE);
				activity.commentAdapter.setComments(activity.comments);
				activity.commentAdapter.setTypeAndNewsId(activity.newsType,
						activity.articleId);
				activity.commentAdapter.setHideNoReplyHint(false);
				activity.commentAdapter.notifyDataSetChanged();
				
				// The flag reflects only this page: an empty page sets it true even when earlier
				// pages held comments.
				if(comments.ReturnObject.size() == 0){
					activity.isRequestDataEmpty  = true;
				}else {
					activity.isRequestDataEmpty  = false;
				}
			}else {
				activity.isRequestDataEmpty = true;
			}
			
		}
	}

	@Override
	public void onResponse(Comments response) {
		handleComments(response);
	}
}
