/*
 * Logs a failed message-list request under the MyTest tag. It leaves the history view and every
 * activity flag unchanged.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestMessageListErrorListener implements Response.ErrorListener {

        final TestActivity activity;

        TestMessageListErrorListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtils.log("MyTest", "getMessageList error:" + error);
        }

}
