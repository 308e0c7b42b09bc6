/*
 * Logs the message-list reply and appends it to the test screen's history view with a trailing
 * newline, so each reply appears on its own line.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestMessageListListener implements Response.Listener {

        final TestActivity activity;

        TestMessageListListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleMessageListResult((String) object);
        }

        public void handleMessageListResult(String response) {
            ToastUtils.log("MyTest", "getMessageList result:" + response);
            activity.messageHistoryView.append(response + "\n");
        }

}
