/*
 * Logs the raw reply under the MyTest tag and does nothing else; onResponse requires the request
 * to deliver a String.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestLogResponseListener implements Response.Listener {

    final TestActivity activity;

    TestLogResponseListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        handleLogResponse((String) object);
    }

    public void handleLogResponse(String response) {
        ToastUtils.log("MyTest", response);
    }

}
