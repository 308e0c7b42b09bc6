package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * Logs any Volley error from the request it is attached to, with the startConnect prefix. It
 * changes no activity state.
 */
class TestLogErrorListener implements Response.ErrorListener {

    final TestActivity activity;

    TestLogErrorListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.log("MyTest", "startConnect error:" + error);
    }

}
