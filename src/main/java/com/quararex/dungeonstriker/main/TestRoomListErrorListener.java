/*
 * Logs a failed room-list request under the MyTest tag. It does not append to the history view or
 * change any activity state.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestRoomListErrorListener implements Response.ErrorListener {

        final TestActivity activity;

        TestRoomListErrorListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtils.log("MyTest", "getRoomList error:" + error);
        }

}
