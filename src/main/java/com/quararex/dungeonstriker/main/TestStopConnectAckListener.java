/*
 * Logs the stop-connect reply and sets stopRequested, which ends the polling loop. Any reply
 * counts as a stop, whatever its content.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestStopConnectAckListener implements Response.Listener {

        final TestActivity activity;

        TestStopConnectAckListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleStopAck((String) object);
        }

        public void handleStopAck(String response) {
            ToastUtils.log("MyTest", "stopConnect result:" + response);
            activity.stopRequested = true;
        }

}
