/*
 * Replaces the article's comment list with a fresh first page, binding it to a new CommentAdapter.
 * It also ends the refresh animation and records whether the result was empty.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.main.adapter.CommentAdapter;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.utils.ToastUtils;

class CommentRefreshListener
    implements Response.Listener
{

    final ArticleActivity activity;

    CommentRefreshListener(ArticleActivity articleactivity)
    {
        super();
        activity = articleactivity;
    }

    public void onResponse(Object obj)
    {
        refreshComments((Comments)obj);
    }

    public void refreshComments(Comments comments)
    {
        activity.footLoadingLayout.setVisibility(View.GONE);
        activity.isCompleted = true;
        // Unlike the append path, the offset is reset only when a list actually arrives.
        activity.useOffset = false;
        if (comments == null)
        {
            ToastUtils.showToast(activity.activity, activity.dataCache.getString("toast_message"));
            activity.isRequestDataEmpty = true;
        } else
        if (comments.ReturnObject != null)
        {
            activity.offset = 0;
            // The response's own list becomes the activity's list, so later appends add to this
            // object.
            activity.comments = comments.ReturnObject;
            activity.adapter = new CommentAdapter(activity.activity, activity.comments, activity.handler);
            // The adapter is tagged with type 1 and this article's id each time it is rebuilt.
            activity.adapter.setTypeAndNewsId(1, activity.articleId);
            activity.listView.setAdapter(activity.adapter);
            // Zero comments count as empty data, the same as a null or missing list.
            if (comments.ReturnObject.size() == 0)
            {
                activity.isRequestDataEmpty = true;
            } else
            {
                activity.isRequestDataEmpty = false;
            }
        } else
        {
            activity.isRequestDataEmpty = true;
        }
        // Every response ends the pull-to-refresh animation.
        activity.pullToRefreshList.onRefreshComplete();
    }
}
