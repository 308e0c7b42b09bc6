/*
 * Takes the rooms returned by GetRoomsWithIds and passes them to applyOldRoomInfo, which merges
 * the pending summaries and saves them.
 */
package com.quararex.dungeonstriker.main;

import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.RoomListInfo;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

// 响应成功后，更新旧房间的信息
class RoomListResponseListener implements com.android.volley.Response.Listener<RoomListInfo> {
    final GlobalChatListener globalListener;

    /**
     * 该监听器的构造方法
     */
    RoomListResponseListener(GlobalChatListener globalListener) {
        this.globalListener = globalListener;
    }

    @Override
    public void onResponse(RoomListInfo response) {
        handleRoomList(response);
    }

    public void handleRoomList(RoomListInfo response) {
        // log打印
        ToastUtils.log("MyTest", "send result:" + response);
        // An unsuccessful or empty answer stores nothing and leaves the pending old rooms in
        // GlobalChatListener, so their ids are requested again on the next handleOldRooms call.
        if (response != null && response.IsSuccess) {
            // 服务器返回的信息
            ArrayList<ChatRoom> members = response.ReturnObject;
            if (members != null && members.size() > 0) {
                // 提交房间列表
                globalListener.applyOldRoomInfo(members);
            }
        }
    }
}
