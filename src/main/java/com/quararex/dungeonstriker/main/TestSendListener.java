/*
 * Logs the raw send-message reply under the MyTest tag without parsing it, so a rejected send is
 * seen only in the log text.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestSendListener implements Response.Listener {

        final TestActivity activity;

        TestSendListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleSendResult((String) object);
        }

        public void handleSendResult(String response) {
            ToastUtils.log("MyTest", "sendMessage result:" + response);
        }

}
