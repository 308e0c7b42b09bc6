/*
 * Handles the server's answer to a repost request, parsed into a ReturnModel. Success returns to
 * MainTabActivity and closes this screen. Failure toasts the server message, and two return codes
 * also open LoginActivity.
 */
package com.quararex.dungeonstriker.community;

import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.setting.LoginActivity;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.utility.BuilderIntent;

import org.json.JSONObject;

class RepostResponseListener
    implements Response.Listener
{

    final RepostActivity activity;

    RepostResponseListener(RepostActivity repostactivity)
    {
        super();
        activity = repostactivity;
    }

    public void onResponse(Object obj)
    {
        handleRepostResult((JSONObject)obj);
    }

    public void handleRepostResult(JSONObject jsonobject)
    {
        activity.loadingDialog.dismiss();
        ReturnModel returnmodel = ReturnModel.parseFromJson(jsonobject);
        if (returnmodel.IsSuccess)
        {
            Intent intent = new Intent(activity.activity, MainTabActivity.class);
            intent.putExtra("from_where", 0);
            // CLEAR_TOP drops any activities stacked above an existing MainTabActivity, so back
            // does not return to the repost screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
            return;
        } else
        {
            ToastUtils.showToast(activity.activity, returnmodel.Message);
            // Only these two codes lead to login; any other failure just keeps the screen open
            // after the toast.
            if (returnmodel.ReturnCode == -10401 || returnmodel.ReturnCode == -10406)
            {
                (new BuilderIntent(activity.activity, LoginActivity.class)).putExtra("from_where", 2).start();
                return;
            }
        }
    }
}
