/*
 * Volley string request for the test connect call. Its form parameters are the map given at
 * construction.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TestConnectRequest extends StringRequest {

        final TestActivity activity;
        /**
         * getParams returns this map as stored, so it must be filled before the request is sent.
         */
        private final HashMap params;

        TestConnectRequest(TestActivity activity, int method, String url,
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
