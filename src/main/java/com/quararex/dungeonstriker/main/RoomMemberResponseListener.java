/*
 * Receives the GetRoomMember answer and hands a non-empty member list to submitRoomList, which
 * stores it with DataTask action 9.
 */
package com.quararex.dungeonstriker.main;

import com.quararex.dungeonstriker.chat.model.ChatRoomMember;
import com.quararex.dungeonstriker.chat.model.RoomMemberInfo;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 接受房间成员请求成功的响应
 */
class RoomMemberResponseListener implements com.android.volley.Response.Listener<RoomMemberInfo> {
    final GlobalChatListener globalListener;

    RoomMemberResponseListener(GlobalChatListener globalListener) {
        this.globalListener = globalListener;
    }

    @Override
    public void onResponse(RoomMemberInfo response) {
        handleRoomMembers(response);
    }

    /**
     * 处理房间的成员
     */
    public void handleRoomMembers(RoomMemberInfo response) {
        // log打印
        ToastUtils.log("MyTest", "send result:" + response);
        // A failed or empty answer changes nothing; the member list is requested again only when a
        // later type 2 room message arrives.
        if (response != null && response.IsSuccess) {
            // 服务器返回的信息
            ArrayList<ChatRoomMember> members = response.ReturnObject;
            if (members != null && members.size() > 0) {
                // 提交房间成员列表
                globalListener.submitRoomList(members);
            }
        }
    }
}
