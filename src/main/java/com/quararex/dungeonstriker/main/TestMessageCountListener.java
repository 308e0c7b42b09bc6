/*
 * Logs the raw message-count reply under the MyTest tag without parsing or displaying it.
 * onResponse expects the request to deliver a String.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestMessageCountListener implements Response.Listener {

        final TestActivity activity;

        TestMessageCountListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleMessageCountResult((String) object);
        }

        public void handleMessageCountResult(String response) {
            ToastUtils.log("MyTest", "getMessageCount result:" + response);
        }

}
