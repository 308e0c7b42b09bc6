/*
 * Shows the server message of a plain ReturnModel response as a toast. A null response shows the
 * cached fallback text and marks the data empty.
 */
package com.quararex.dungeonstriker.community;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ReturnMessageListener
    implements Response.Listener
{

    final ArticleActivity activity;

    ReturnMessageListener(ArticleActivity articleactivity)
    {
        super();
        activity = articleactivity;
    }

    public void onResponse(Object obj)
    {
        showResult((ReturnModel)obj);
    }

    public void showResult(ReturnModel returnmodel)
    {
        if (returnmodel == null)
        {
            ToastUtils.showToast(activity.activity, activity.dataCache.getString("toast_message"));
            activity.isRequestDataEmpty = true;
        } else
        {
            // The message is shown whatever IsSuccess says; success and failure are not told
            // apart.
            ToastUtils.showToast(activity.activity, returnmodel.Message);
        }
    }
}
