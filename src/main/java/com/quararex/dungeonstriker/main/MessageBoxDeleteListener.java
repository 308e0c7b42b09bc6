/*
 * Handles the reply to a message-box delete request. The Volley response is cast to JSON and the
 * loading dialog is dismissed. A reply that ReturnModel parses as successful then refreshes the
 * adapter and clears unread state for the target given at construction.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class MessageBoxDeleteListener implements Response.Listener {

        final MessageBoxActivity activity;
        /**
         * Used only when clearUnread is called after a successful delete.
         */
        private final String target;

        MessageBoxDeleteListener(MessageBoxActivity activity, String target) {
            this.activity = activity;
            this.target = target;
        }


        @Override
        public void onResponse(Object object) {
            handleDeleteResult((JSONObject) object);
        }

        public void handleDeleteResult(JSONObject json) {
            activity.loadingDialog.dismiss();
            // A null reply leaves the list and unread state as they were; only the dialog is
            // closed.
            if (json != null) {
                ToastUtils.log(MessageBoxActivity.pageName, json.toString());
                // A successful reply clears the whole local list, not only the deleted ids.
                if (ReturnModel.parseFromJson(json).IsSuccess) {
                    activity.messages.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.clearUnread(activity.activity, target);
                }
            }
        }

}
