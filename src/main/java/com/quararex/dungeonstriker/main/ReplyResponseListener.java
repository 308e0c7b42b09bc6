/*
 * Handles the server's answer to a sent reply. It hides the loading state and parses the JSON into
 * a ReturnModel. On success it shows a confirmation toast, returns a result intent to the caller
 * and closes the screen. On failure it shows the server's message and keeps the screen open so the
 * user can try again.
 */
package com.quararex.dungeonstriker.main;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.community.ArticleActivity;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class ReplyResponseListener implements Response.Listener {

        final ReplyActivity activity;

        ReplyResponseListener(ReplyActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleReplyResult((JSONObject) object);
        }

        public void handleReplyResult(JSONObject response) {
            activity.dismissLoading();
            ReturnModel model = ReturnModel.parseFromJson(response);
            if (model.IsSuccess) {
                ToastUtils.showToast(activity.activity, activity.getResources().getString(R.string.send_success));
                Intent intent = new Intent(activity.activity, ArticleActivity.class);
                // RESULT_OK tells the screen that started this one that the send worked.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ToastUtils.showToast(activity.activity, model.Message);
            }
        }

}
