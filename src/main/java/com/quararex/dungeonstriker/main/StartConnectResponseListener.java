/*
 * Handles a long-poll reply: it clears the in-flight flag, hands module counts, room summaries and
 * room messages to GlobalChatListener, posts a notification for the latest chat, then starts the
 * next poll at once. A reply with ReturnCode 2 starts no poll and leaves reconnecting to the
 * heartbeat, and a null reply stops the listener.
 */
package com.quararex.dungeonstriker.main;

import com.quararex.dungeonstriker.chat.model.ChatMessage;
import com.quararex.dungeonstriker.chat.model.ChatMsgCountInfo;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.ChatRoomEntry;
import com.quararex.dungeonstriker.model.GlobalMsgModule;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 开始连接时的响应监听器，用于处理服务器端的响应
 */
class StartConnectResponseListener implements com.android.volley.Response.Listener<GlobalMsgModule> {
    /**
     * 持有的全局监听器
     */
    final GlobalChatListener globalListener;

    StartConnectResponseListener(GlobalChatListener globalListener) {
        this.globalListener = globalListener;
    }

    @Override
    public void onResponse(GlobalMsgModule response) {
        handleConnectResult(response);
    }

    /**
     * 处理连接的方法
     *
     * @param result 连接后返回的内容
     */
    public void handleConnectResult(GlobalMsgModule result) {
        // Cleared before anything else, so the startConnect call at the end can mark a new poll as
        // in flight.
        globalListener.requestFinished = true;
        ToastUtils.log(globalListener.TAG, "startConnect:result:" + result);
        if (result != null) {
            // ReturnCode 2 skips all handling and the immediate next poll; since requestFinished
            // is already true, the heartbeat starts one within HEARTBEAT_PERIOD unless the
            // listener is blocked.
            if (result.ReturnCode != 2) {
                // 返回的信息体
                GlobalMsgModule.BaseMsgModule bmm = result.ReturnObject;
                if (bmm != null) {
                    // 记录消息数目的Hash
                    HashMap<String, Integer> countMap = bmm.ModuleMessageCount;
                    // A missing or empty count map writes nothing.
                    if (countMap != null && countMap.size() > 0) {
                        //保存各个模块的消息数目
                        globalListener.reportModuleMessageCount(countMap);
                    }
                    // 记录最新的消息，包括新房间和老房间
                    GlobalMsgModule.LatestMessageCount latestCount = bmm.LatestMessageCount;
                    if (latestCount != null) {
                        // 老房间里的消息
                        ArrayList<ChatMsgCountInfo.OldRoom> oldRooms = latestCount.ChatMessageCounts;
                        // 新房间里的消息
                        ArrayList<ChatRoom> newRooms = latestCount.NewRooms;
                        // Title and text start empty, so nothing is shown unless some room
                        // supplies both.
                        String title = "";
                        String msg = "";
                        if (oldRooms != null && oldRooms.size() > 0) {
                            //通知栏上消息
                            title = oldRooms.get(0).LastChatUserName;
                            msg = oldRooms.get(0).LastChatMessage;
                            // 处理旧的房间
                            globalListener.handleOldRooms(oldRooms);
                        }
                        if (newRooms != null && newRooms.size() > 0) {
                            // 自定义内容
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            // When new rooms are present their first entry overrides the old
                            // room's title and text; a new room whose JSON does not parse keeps
                            // the old room's text.
                            ChatRoomEntry roomEntry = gson.fromJson(newRooms.get(0).JsonContent, ChatRoomEntry.class);
                            if (roomEntry != null) {
                                //通知栏上消息
                                title = roomEntry.LastChatUserName;
                                msg = roomEntry.LastChatMessage;
                            }
                            // 保存房间
                            globalListener.saveRooms(newRooms);
                        }
                        // 显示消息
                        if (title != null && !"".equals(title) && msg != null && !"".equals(msg)) {
                            // The notification opens MainTabActivity and is posted only when both
                            // title and text are non-empty.
                            globalListener.showNotification(globalListener.activity, title, msg, new BuilderIntent(globalListener.activity, MainTabActivity.class));
                        }
                    }
                    // 获取房间里信息
                    ArrayList<ChatMessage> roomMsgs = bmm.RoomMessage;
                    // Room messages are handled after the summaries; then startConnect runs for
                    // every handled reply, and it does nothing while the listener is blocked.
                    if (roomMsgs != null && roomMsgs.size() > 0) {
                        globalListener.handleRoomMessages(roomMsgs);
                    }
                }
                // 继续下一次连接
                globalListener.startConnect();
            }
        } else {
            // A null reply blocks the listener and cancels its timer, so polling stays off until
            // startGlobalListener runs again.
            globalListener.stopGlobalListener();
        }
    }
}
