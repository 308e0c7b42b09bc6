/*
 * Logs the room-list reply and appends it to the test screen's history view with a trailing
 * newline, so consecutive replies stay on separate lines.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestRoomListListener implements Response.Listener {

        final TestActivity activity;

        TestRoomListListener(TestActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleRoomListResult((String) object);
        }

        public void handleRoomListResult(String response) {
            ToastUtils.log("MyTest", "getRoomList result:" + response);
            activity.messageHistoryView.append(response + "\n");
        }

}
