/*
 * Volley string request for the test message-list call, whose form parameters come from the map
 * given at construction.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TestMessageListRequest extends StringRequest {

        final TestActivity activity;
        /**
         * Returned as stored by getParams, so the caller must fill the map before queueing the
         * request.
         */
        private final HashMap params;

        TestMessageListRequest(TestActivity activity, int method, String url,
                Response.Listener listener, Response.ErrorListener errorListener, HashMap params) {
            super(method, url, listener, errorListener);
            this.activity = activity;
            this.params = params;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }

}
