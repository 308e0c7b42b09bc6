/*
 * Logs a failed message-count request under the MyTest tag. No activity state changes, so the
 * failure shows only in the log.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestMessageCountErrorListener implements Response.ErrorListener {

        final TestActivity activity;

        TestMessageCountErrorListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtils.log("MyTest", "getMessageCount error:" + error);
        }

}
