/*
 * Appends one further page of comments to the ArticleActivity's list and refreshes its adapter. It
 * also clears the offset paging state and records whether the page came back empty.
 */
package com.quararex.dungeonstriker.community;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.Comments;
import com.quararex.dungeonstriker.utils.ToastUtils;

class CommentAppendListener
    implements Response.Listener
{

    final ArticleActivity activity;

    CommentAppendListener(ArticleActivity articleactivity)
    {
        super();
        activity = articleactivity;
    }

    public void onResponse(Object obj)
    {
        appendComments((Comments)obj);
    }

    public void appendComments(Comments comments)
    {
        activity.footLoadingLayout.setVisibility(View.GONE);
        // These resets run on every outcome, so a failed page still ends the loading state and
        // turns off offset paging.
        activity.isCompleted = true;
        activity.useOffset = false;
        activity.offset = 0;
        if (comments == null)
        {
            ToastUtils.showToast(activity.activity, activity.dataCache.getString("toast_message"));
            activity.isRequestDataEmpty = true;
        } else
        if (comments.ReturnObject != null)
        {
            // Rows go into the existing list, which the current adapter already holds, so
            // notifying is enough.
            activity.comments.addAll(comments.ReturnObject);
            activity.adapter.notifyDataSetChanged();
            // An empty page marks the data as exhausted; a null ReturnObject below is treated the
            // same way.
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
    }
}
