/*
 * On any stop-connect reply, logs it and sets stopRequested so the polling loop exits after its
 * current one-second sleep.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestStopConnectListener implements Response.Listener {

        final TestActivity activity;

        TestStopConnectListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleStopResult((String) object);
        }

        public void handleStopResult(String response) {
            ToastUtils.log("MyTest", "stopConnect result:" + response);
            activity.stopRequested = true;
        }

}
