/*
 * Handles the answer to a send request on SendActivity. Success finishes the screen with RESULT_OK
 * and an empty intent. Failure toasts the server message, and two return codes also open
 * LoginActivity.
 */
package com.quararex.dungeonstriker.community;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.setting.LoginActivity;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.utility.BuilderIntent;

import org.json.JSONObject;

class SendResponseListener
    implements Response.Listener
{

    final SendActivity activity;

    SendResponseListener(SendActivity sendactivity)
    {
        super();
        activity = sendactivity;
    }

    public void onResponse(Object obj)
    {
        handleSendResult((JSONObject)obj);
    }

    public void handleSendResult(JSONObject jsonobject)
    {
        activity.loadingDialog.dismiss();
        ReturnModel returnmodel = ReturnModel.parseFromJson(jsonobject);
        if (returnmodel.IsSuccess)
        {
            Intent intent = new Intent();
            // The empty intent carries no data; the caller sees only RESULT_OK.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        } else
        {
            ToastUtils.showToast(activity.activity, returnmodel.Message);
            // Other failure codes leave the screen open so the text can be sent again.
            if (returnmodel.ReturnCode == -10401 || returnmodel.ReturnCode == -10406)
            {
                (new BuilderIntent(activity.activity, LoginActivity.class)).putExtra("from_where", 2).start();
                return;
            }
        }
    }
}
