/*
 * Volley string request for the test room-list call, whose form parameters come from the map given
 * at construction.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class TestRoomListRequest extends StringRequest {

        final TestActivity activity;
        /**
         * getParams returns this map directly, so its contents at send time become the request's
         * form fields.
         */
        private final HashMap params;

        TestRoomListRequest(TestActivity activity, int method, String url,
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
