/*
 * Appends a further comment page to NewsCommentFragment's list. Every reply first ends the
 * pull-to-refresh animation, marks the request complete, hides the footer and clears
 * hasHeaderCount. A reply with a list also resets headerCount to 0.
 */
package com.quararex.dungeonstriker.game;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

class NewsCommentFragmentMoreCommentsListener implements Response.Listener<Comments> {
	final NewsCommentFragment fragment;
	NewsCommentFragmentMoreCommentsListener(NewsCommentFragment fragment){
		this.fragment = fragment;
	}
	public void handleComments(Comments comments) {
		fragment.listView.onRefreshComplete();
		fragment.isCompleted = true;
		fragment.footLoadingLayout.setVisibility(View.GONE);
		fragment.hasHeaderCount = false;
		if (comments == null) {
			ToastUtils.showToast(fragment.activity,
					fragment.dataManager.getString("toast_message"));
			fragment.isRequestDataEmpty = true;
		} else {
			if (comments.ReturnObject != null) {
				fragment.headerCount = 0;
				ArrayList<Comments.BaseComment> cs = comments.ReturnObject;
				// addAll needs the fragment's list to exist, so a first page must be stored before
				// this listener runs.
				fragment.comments.addAll(cs);
				fragment.footLoadingLayout.setVisibility(View.GONE);
				// Unlike the first-page listener, setTypeAndNewsId is not called here. This relies on
				// the article set by the earlier load.
				fragment.commentAdapter.setComments(fragment.comments);
				fragment.commentAdapter.setHideNoReplyHint(false);
				fragment.commentAdapter.notifyDataSetChanged();
				
				// The flag tracks only this page: an empty page sets it true even when earlier
				// pages held comments.
				if(comments.ReturnObject.size() == 0){
					fragment.isRequestDataEmpty  = true;
				}else {
					fragment.isRequestDataEmpty  = false;
				}
			}else {
				fragment.isRequestDataEmpty = true;
			}
		}
	}

	@Override
	public void onResponse(Comments response) {
		handleComments(response);
	}
}
