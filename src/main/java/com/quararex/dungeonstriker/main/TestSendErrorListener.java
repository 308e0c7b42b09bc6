/*
 * Logs a failed send-message request under the MyTest tag. Nothing is shown to the user and no
 * activity field changes.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestSendErrorListener implements Response.ErrorListener {

        final TestActivity activity;

        TestSendErrorListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtils.log("MyTest", "sendMessage error:" + error);
        }

}
