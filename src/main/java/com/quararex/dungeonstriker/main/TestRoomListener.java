/*
 * Handles a room-info reply on the test screen. A null reply shows the stored toast, and a
 * successful reply that contains a room stores that room's Id on the activity.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.RoomInfo;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TestRoomListener implements Response.Listener {

    final TestActivity activity;

    TestRoomListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        handleRoomInfo((RoomInfo) object);
    }

    public void handleRoomInfo(RoomInfo roomInfo) {
        ToastUtils.log("MyTest", "send result:" + roomInfo);
        if (roomInfo == null) {
            ToastUtils.showToast(activity.activity,
                    activity.prefs.getString("toast_message"));
            return;
        }
        // A failed reply, or one without a room, leaves roomId unchanged.
        if (roomInfo.IsSuccess) {
            ChatRoom chatRoom = roomInfo.ReturnObject;
            if (chatRoom != null) {
                activity.roomId = chatRoom.Id;
            }
        }
    }

}
