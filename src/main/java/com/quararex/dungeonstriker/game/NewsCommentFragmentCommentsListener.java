/*
 * Takes the first comment page for NewsCommentFragment, replaces its list and refreshes the
 * adapter with the news type and article id. Every reply ends the pull-to-refresh animation, marks
 * the request complete, hides the footer and clears hasHeaderCount. The next last-item scroll then
 * calls loadNextPage.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.utils.ToastUtils;

class NewsCommentFragmentCommentsListener implements Response.Listener<Comments> {
	final NewsCommentFragment fragment;
	NewsCommentFragmentCommentsListener(NewsCommentFragment fragment){
		this.fragment = fragment;
	}
	public void handleComments(Comments comments) {
		fragment.isCompleted = true;
		fragment.footLoadingLayout.setVisibility(View.GONE);
		fragment.hasHeaderCount = false;
		fragment.listView.onRefreshComplete();
		if (comments == null) {
			ToastUtils.showToast(fragment.activity,
					fragment.dataManager.getString("toast_message"));
			fragment.isRequestDataEmpty  = true;
		} else {
			if (comments.ReturnObject != null) {
				fragment.footLoadingLayout.setVisibility(View.GONE);
				// headerCount is reset only when a list arrives, so a null reply keeps the count
				// gathered from code-64 messages.
				fragment.headerCount = 0;
				fragment.comments = comments.ReturnObject;
				fragment.commentAdapter.setComments(fragment.comments);
				fragment.commentAdapter.setTypeAndNewsId(fragment.newsType,
						fragment.articleId);
				fragment.commentAdapter.setHideNoReplyHint(false);

				fragment.commentAdapter.notifyDataSetChanged();
				// An empty page, a null list and a null reply all set isRequestDataEmpty true.
				if(comments.ReturnObject.size() == 0){
					fragment.isRequestDataEmpty  = true;
				}else {
					fragment.isRequestDataEmpty  = false;
				}
			} else {
				fragment.isRequestDataEmpty = true;
			}

		}
	}

	@Override
	public void onResponse(Comments response) {
		handleComments(response);
	}

}
