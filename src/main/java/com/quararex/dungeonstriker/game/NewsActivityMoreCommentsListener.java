/*
 * Appends a further comment page to NewsActivity's existing list. Before it reads the reply, it
 * marks the request complete, hides the loading footer and clears useCommentOffset. A reply with a
 * list also resets commentOffset to 0.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

class NewsActivityMoreCommentsListener implements Response.Listener<Comments> {
	final NewsActivity activity;

	NewsActivityMoreCommentsListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void handleComments(Comments comments) {
		activity.isCompleted = true;
		activity.loadingFooter.setVisibility(View.GONE);
		activity.useCommentOffset = false;
		if (comments == null) {
			ToastUtils.showToast(activity.activity,
					activity.dataService.getString("toast_message"));
			activity.isRequestDataEmpty = true;
		} else {
			if (comments.ReturnObject != null) {
				activity.commentOffset = 0;
				ArrayList<Comments.BaseComment> cs = comments.ReturnObject;
				// The list must already exist from the first page, since addAll is called on it
				// directly.
				activity.comments.addAll(cs);
				activity.loadingFooter.setVisibility(View.GONE);
				// setTypeAndNewsId is not called here, unlike in the first-page listener.
				activity.commentAdapter.setComments(activity.comments);
				activity.commentAdapter.setHideNoReplyHint(false);
				activity.commentAdapter.notifyDataSetChanged();
				
				// The flag reflects only this page: an empty page, a null list or a null reply all
				// set it true.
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
