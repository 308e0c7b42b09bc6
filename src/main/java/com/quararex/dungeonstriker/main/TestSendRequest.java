/*
 * Volley string request for the test send call, whose form parameters come from the map given at
 * construction.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TestSendRequest extends StringRequest {

        final TestActivity activity;
        /**
         * getParams hands back this exact map, so it must hold every field the send needs before
         * the request runs.
         */
        private final HashMap params;

        TestSendRequest(TestActivity activity, int method, String url,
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
