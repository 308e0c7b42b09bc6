/*
 * Error handler for the test connect request. It sets idle so the polling loop can send its next
 * request, and it logs the error. On a timeout it also logs the time since the last listen and
 * moves that mark forward to now.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestConnectErrorListener implements Response.ErrorListener {

        final TestActivity activity;

        TestConnectErrorListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onErrorResponse(VolleyError error) {
            activity.idle = true;
            ToastUtils.log("MyTest", "startConnect error:" + error);
            if(error instanceof TimeoutError){
            	activity.lastMessageTime = System.currentTimeMillis();
            	ToastUtils.log("MyTest", "Get timeout:" +(activity.lastMessageTime - activity.lastListenTime));
            	activity.lastListenTime = activity.lastMessageTime;
            }
        }

}
