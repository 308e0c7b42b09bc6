/*
 * Logs a failed stop-connect request. stopRequested stays unset, so the polling loop keeps running
 * after this error.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestStopConnectErrorListener implements Response.ErrorListener {

        final TestActivity activity;

        TestStopConnectErrorListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtils.log("MyTest", "stopConnect error:" + error);
        }

}
