/*
 * Keeps one shared listener that long-polls the chat server for the signed-in user and stores what
 * each reply holds. A Timer heartbeat fires every 10 seconds and starts a poll only when none is
 * in flight, and the success handler usually polls again at once. Replies are split into module
 * counts, room summaries and room messages, which are written through DataTask actions. Each
 * finished task comes back to onResult, which broadcasts what changed. The blocked and
 * requestFinished flags are shared with the heartbeat task and the response listeners and decide
 * whether a new poll may start.
 */
package com.quararex.dungeonstriker.main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.chat.model.ChatMessage;
import com.quararex.dungeonstriker.chat.model.ChatMessageEntry;
import com.quararex.dungeonstriker.chat.model.ChatMsgCountInfo;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.ChatRoomEntry;
import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.chat.model.RoomListInfo;
import com.quararex.dungeonstriker.chat.model.RoomMemberInfo;
import com.quararex.dungeonstriker.data.ChatDatabase;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.model.GlobalMsgModule;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.StringUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * 全局监听类，用于接收普通消息和提醒消息
 */
public class GlobalChatListener implements DataTask.ResultCallback {

    /**
     * 连接超时的时间
     */
    private final static int REQUEST_TIMEOUT = 60 * 60 * 1000;

    /**
     * 心跳检测时间
     */
    private final static int HEARTBEAT_PERIOD = 10 * 1000;

    /**
     * 日志Tag
     */
    final static String TAG = GlobalChatListener.class.getName();

    /**
     * 单例模式中的单例保存
     */
    private static GlobalChatListener instance = null;

    /**
     * 进行心跳检测和处理的定时器
     */
    private static Timer heartbeatTimer = null;

    /**
     * 是否停止后台连接，true：停止，结束当前连接，false：不停止，可以继续连接
     */
    boolean blocked = true;

    /**
     * 最后一次连接请求的时间
     */
    long lastRequestTime = 0;
    /**
     * 最后一次连接超时的时间
     */
    long lastTimeoutTime = 0;
    /**
     * 当前请求是否结束，true：已经结束，可以进行新的连接请求，false：没有结束，不可以进行新的连接请求
     */
    boolean requestFinished = true;


    /**
     * 当前使用的DB
     */
    private ChatDatabase chatDatabase;
    /**
     * 当前使用的用户
     */
    private User.UserInfo userInfo;
    /**
     * 实例化该类的activity
     */
    Activity activity;
    /**
     * 旧的房间列表
     */
    private Map<String, ChatMsgCountInfo.OldRoom> oldRooms = new HashMap<String, ChatMsgCountInfo.OldRoom>();

    /**
     * 单例模式中获取实例的getInstance方法，需要一个Activity对象
     *
     * @param activity Activity对象
     */
    public static GlobalChatListener getInstance(Activity activity) {
        // The activity is used only on the first call; later calls return the existing instance
        // and ignore their argument.
        if (instance == null) {
            instance = new GlobalChatListener(activity);
        }
        return instance;
    }

    /**
     * Returns null until getInstance(Activity) has run once.
     */
    public static GlobalChatListener getInstance() {
        return instance;
    }

    /**
     * 私有化构造方法
     *
     * @param activity 相应的activity
     */
    private GlobalChatListener(Activity activity) {
        // The activity is kept for the life of the singleton and is used for preferences,
        // requests, resources and broadcasts.
        this.activity = activity;
    }

    /**
     * 刷新当前使用的DB
     */
    private void refreshDatabase() {
        // Reloads the user from the "user_info2" preference and opens that user's database. When
        // the stored user is missing, userInfo becomes null while chatDatabase keeps its earlier
        // value, so callers test userInfo before going on.
        if (activity != null) {
            // 获取用户信息
            PreferenceHelper spHelper = PreferenceHelper.getInstance(activity);
            if (spHelper != null) {
                userInfo = User.getUserInfo(activity, spHelper, "user_info2");
                if (userInfo != null) {
                    // 获取相应用户的DB
                    chatDatabase = MyApplication.getChatDatabase(activity, userInfo.UserId);
                } else {
                    // 打印异常日志
                    ToastUtils.log(TAG, "refreshDatabase:userInfo is empty");
                }
            }
        }
    }

    /**
     * 停止全局监听
     */
    public void stopGlobalListener() {
        // An in-flight poll is not cancelled here, but setting blocked makes the startConnect call
        // in its success handler do nothing, so the chain of polls ends after it.
        ToastUtils.log(TAG, "stopGlobalListener:invoke method");
        if (heartbeatTimer != null) {
            // 停止定时器
            heartbeatTimer.cancel();
            // A cancelled java.util.Timer cannot be scheduled again, so the static field is
            // cleared and startGlobalListener creates a fresh Timer.
            heartbeatTimer = null;
        }
        // 停止任务执行标志
        blocked = true;
    }

    /**
     * 开始全局监听
     */
    public void startGlobalListener() {
        ToastUtils.log(TAG, "startGlobalListener:invoke method");
        // Stopping first means only one heartbeat timer exists even when start is called twice in
        // a row.
        stopGlobalListener();
        refreshDatabase();
        if (userInfo != null) {
            // 取消当前程序的阻塞标志
            blocked = false;
            // A delay of 0 runs the first heartbeat at once; while requestFinished is true that
            // beat opens the poll, and later beats check again every HEARTBEAT_PERIOD, 10,000 ms.
            heartbeatTimer = new Timer();
            // 初始化的定时器
            heartbeatTimer.schedule(new ListenerHeartbeatTask(this), 0, HEARTBEAT_PERIOD);
        } else {
            // 打印异常日志
            ToastUtils.log(TAG, "startGlobalListener:userInfo is empty");
        }
    }

    /**
     * 重置监听的账号
     */
    public void resetListenAccount() {
        ToastUtils.log(TAG, "resetListenAccount:重置连接的账号");
        // 重置网络连接使用的旧的UserId
        PreferenceHelper spHelper = PreferenceHelper.getInstance(activity);
        // Stays 0 when no preference helper is available, so the server is then told oldUserId 0.
        int userId = 0;
        if (spHelper != null) {
            userId = spHelper.getInt("login_old_user_id");
        }

        // 服务器接口地址
        String url = ApiClient.buildChatUrl("/chat.aspx");
        // 设置当前连接的时间
        lastRequestTime = System.currentTimeMillis();

        // 设置相关的请求错误监听器和响应监听器
        Response.Listener<ReturnModel> successListener = new ResetResponseListener(this);
        // No error listener is given; listening restarts only when ResetResponseListener gets a
        // response and calls startGlobalListener.
        Response.ErrorListener errorListener = null;
        Class responseClass = ReturnModel.class;

        // 构建相关的请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "Reset");
        params.put("oldUserId", userId + "");
        ApiClient.sendRequest(1, activity, url, params, successListener, errorListener, responseClass, null);
    }

    /**
     * 直接执行连接，开始监听
     */
    final void startConnect() {
        // Does nothing while blocked, which is how stopGlobalListener ends the chain of polls
        // started from the success handler.
        if (!blocked) {
            ToastUtils.log(TAG, "startConnect:开始连接");
            // 重新初始化当前使用的DB
            refreshDatabase();
            // 如果相应用户为空
            if (userInfo == null) {
                ToastUtils.log(TAG, "startConnect:userInfo is empty");
                // Setting blocked makes the next heartbeat stop the timer, and requestFinished
                // true leaves no poll marked as in flight.
                blocked = true;
                requestFinished = true;
            } else {
                // 服务器端接口的地址
                String url = ApiClient.buildChatUrl("/Push");
                // 设置本次连接的时间
                lastRequestTime = System.currentTimeMillis();
                // Marks a poll as in flight so the heartbeat will not start a second one;
                // StartConnectResponseListener and StartConnectErrorListener2 both set it back to
                // true.
                requestFinished = false;
                // 设置成功响应监听器
                Response.Listener<GlobalMsgModule> successListener = new StartConnectResponseListener(this);
                // 设置错误响应监听器
                Response.ErrorListener errorListener = new StartConnectErrorListener2(this);
                Class responseClass = GlobalMsgModule.class;
                // 设置重试机制
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(REQUEST_TIMEOUT, 0, 1.0F);
                // The poll carries only the common parameters; the server answers for the
                // signed-in user.
                HashMap<String, String> params = new HashMap<String, String>();
                // The retry policy waits up to REQUEST_TIMEOUT, 3,600,000 ms or one hour, with 0
                // retries and a backoff multiplier of 1.0, so the server may hold the poll open
                // that long and a timeout ends it without a retry.
                ApiClient.sendRequest(activity, url, params, successListener, errorListener, retryPolicy, responseClass, null);
            }
        }
    }

    /**
     * 报告用户的消息数目
     */
    void reportModuleMessageCount(HashMap<String, Integer> moduleCounts) {
        // Action 14 adds the per-module counts to the database; its result reaches onResult, which
        // broadcasts flag 1 when records came back.
        DataTask asyncTask = new DataTask(14, chatDatabase, this);
        asyncTask.execute(moduleCounts, DataTask.ModuleCountOp.ADD);
    }

    /**
     * 处理房间的消息
     */
    void handleRoomMessages(ArrayList<ChatMessage> messages) {
        // All messages are treated as belonging to the room of the first one, and nothing happens
        // when that room is not stored locally.
        if (messages != null && messages.size() > 0) {
            List<ChatRoom> rooms = new DataTask(chatDatabase).queryRoomById(messages.get(0).RoomId);
            if (rooms != null && rooms.size() > 0) {
                // The room lookup returns its list directly, so it runs on the caller's thread,
                // and only the first matching room is used.
                ChatRoom room = rooms.get(0);
                // 新增的成员
                List<Integer> addedMembers = new ArrayList<Integer>();
                // 需要重新获取房间成员的消息数目
                int changedInfoNum = 0;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                for (ChatMessage msg : messages) {
                    // Type 2 only counts a member change, type 3 collects the sender as a new
                    // member and type 4 renames the room to the message's NickName; every type
                    // still feeds the last-message update below.
                    switch (msg.Type) {
                        // 房间成员发生变化
                        case 2:
                            // However many type 2 messages arrive, they lead to a single member
                            // request after the loop.
                            changedInfoNum++;
                            break;
                        case 3:
                            addedMembers.add(msg.UserId);
                            break;
                        case 4:
                            // Each type 4 message rewrites room.JsonContent, so with several
                            // renames in one batch the last one in the list wins.
                            ChatMessageEntry messageEntry = gson.fromJson(msg.JsonContent, ChatMessageEntry.class);
                            if (messageEntry != null) {
                                ChatRoomEntry roomEntry = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
                                if (roomEntry != null) {
                                    roomEntry.RoomName = messageEntry.NickName;
                                    room.JsonContent = gson.toJson(roomEntry);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                // 如果发生了需要改变房间成员的操作
                if (changedInfoNum > 0) {
                    // 请求房间的成员
                    requestRoomMembers(room.Id);
                }
                if (addedMembers.size() > 0) {
                    // 添加房间的成员
                    addRoomMembers(room.Id, addedMembers);
                }
                // 更新房间的最后消息
                updateRoomLastMessage(room, messages);
            }
        }
    }

    /**
     * 请求房间里的成员
     */
    private void requestRoomMembers(String roomId) {
        // The full member list comes back to RoomMemberResponseListener, which hands it to
        // submitRoomList.
        ToastUtils.log("MyTest", "获取Room成员");
        // 接口地址
        String url = ApiClient.buildChatUrl("/chat.aspx");
        // 请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "GetRoomMember");
        params.put("roomId", roomId);
        // 成功响应监听器
        Response.Listener<RoomMemberInfo> listener = new RoomMemberResponseListener(this);

        Class responseClass = RoomMemberInfo.class;
        ApiClient.sendRequest(1, activity, url, params, listener, null, responseClass, null);
    }

    /**
     * 提交房间的成员列表
     */
    void submitRoomList(List records) {
        // Action 9 stores the members; onResult has no case for 9, so no broadcast follows.
        DataTask task = new DataTask(9, chatDatabase, this);
        task.execute(records);
    }


    /**
     * 添加房间的成员
     *
     * @param roomId      房间ID
     * @param addedMember 新增的成员
     */
    private void addRoomMembers(String roomId, List<Integer> addedMember) {
        // An empty room id skips the write; action 12 also has no case in onResult, so no
        // broadcast follows.
        if (!StringUtils.isEmpty(roomId)) {
            DataTask task = new DataTask(12, chatDatabase, this);
            task.execute(roomId, addedMember);
        }
    }

    /**
     * 更新房间的最后消息
     */
    private void updateRoomLastMessage(ChatRoom room, List messages) {
        // Element 0 supplies the room's last chat time, user and text. An empty Message with a PIC
        // shows the picture label, and when both are empty the room keeps its earlier
        // LastChatMessage.
        if (messages != null && messages.size() > 0) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ChatMessage firstMsg = (ChatMessage) messages.get(0);
            // 更新时间
            room.LastChatTime = firstMsg.CreateTime;
            // 获取房间实体
            ChatRoomEntry entryContent = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
            // 获取聊天消息实体
            ChatMessageEntry msgContent = gson.fromJson(firstMsg.JsonContent, ChatMessageEntry.class);
            if (msgContent != null && entryContent != null) {
                if (!StringUtils.isEmpty(msgContent.Message)) {
                    entryContent.LastChatMessage = msgContent.Message;
                } else if (!StringUtils.isEmpty(msgContent.PIC)) {
                    entryContent.LastChatMessage = activity.getResources().getString(R.string.pic_type_label);
                }
            }
            room.JsonContent = gson.toJson(entryContent);
            room.LastChatUserId = firstMsg.UserId;
            // Stored oldest first, so messages of the same second keep their order on the phone.
            List saved = new ArrayList(messages);
            Collections.reverse(saved);
            // 利用异步任务存储数据
            DataTask dataTask = new DataTask(3, chatDatabase, this);
            // Action 3 writes the room and the reversed messages in one task, and its result is
            // what onResult turns into the flag 4 broadcast.
            dataTask.execute(room, saved);
        }
    }

    /**
     * 异步存储房间
     *
     * @param rooms 需要存储的房间列表
     */
    void saveRooms(List<ChatRoom> rooms) {
        // Action 8 writes the rooms; onResult answers a non-empty result with a flag 2 broadcast,
        // which HasGlobalMsgReceiver uses to reload unread counts.
        DataTask dataTask = new DataTask(8, chatDatabase, this);
        dataTask.execute(rooms);
    }

    /**
     * 处理旧的老房间
     */
    final void handleOldRooms(List<ChatMsgCountInfo.OldRoom> oldRoomList) {
        // Merges server summaries into locally stored rooms. A match gets its offline count raised
        // by Count and its last-chat fields replaced, while name and logo change only when Type is
        // not 0. For example a stored OfflineMsgCount of 2 and a Count of 3 gives 5.
        List<ChatRoom> rooms = new ArrayList<ChatRoom>();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // 查询房间列表
        DataTask roomQuery = new DataTask(this.chatDatabase);
        List<ChatRoom> chatRooms = roomQuery.queryRoomList();
        // 老房间发生变化
        for (ChatMsgCountInfo.OldRoom oldRoom : oldRoomList) {
            // 是否老房间发生了变化
            boolean bChanged = false;
            // 如果本地房间列表不为空
            if (chatRooms != null) {
                for (ChatRoom room : chatRooms) {
                    // The break means only the first local room with the same id is updated.
                    if (oldRoom.RoomId.equals(room.Id)) {
                        String roomJson = room.JsonContent;
                        ChatRoomEntry roomEntry = gson.fromJson(roomJson, ChatRoomEntry.class);
                        // 发生改变
                        if (roomEntry != null) {
                            roomEntry.OfflineMsgCount += oldRoom.Count;
                            room.LastChatUserId = oldRoom.LastChatUserId;
                            room.LastChatTime = oldRoom.LastChatTime;
                            roomEntry.LastChatUserName = oldRoom.LastChatUserName;
                            roomEntry.LastChatUserHeadImg = oldRoom.LastChatUserHeadImg;
                            roomEntry.LastChatMessage = oldRoom.LastChatMessage;
                            if (oldRoom.Type != 0) {
                                roomEntry.RoomName = oldRoom.RoomName;
                                roomEntry.RoomLogo = oldRoom.RoomLogo;
                            }
                            room.JsonContent = gson.toJson(roomEntry);
                            rooms.add(room);
                            bChanged = true;
                        }
                        break;
                    }
                }
            }
            // Rooms not found locally, or whose JSON did not parse, are kept in oldRooms by id, so
            // a repeated id keeps only its latest summary.
            if (!bChanged) {
                oldRooms.put(oldRoom.RoomId, oldRoom);
            }
        }
        // All merged rooms are written in one action 8 task, which leads to a single flag 2
        // broadcast.
        if (rooms != null && rooms.size() > 0) {
            DataTask roomUpdate = new DataTask(8, chatDatabase, this);
            roomUpdate.execute(rooms);
        }
        // oldRooms is cleared only by applyOldRoomInfo, so ids left over from an earlier call
        // whose room request brought no rooms back are asked for again here.
        if (oldRooms != null && oldRooms.size() > 0) {
            Set<String> keys = oldRooms.keySet();
            StringBuffer keyText = new StringBuffer();
            for (String key : keys) {
                keyText.append(key).append(",");
            }
            int pos = keyText.length();
            // Drops the trailing comma: keys "a" and "b" build "a,b," and then "a,b". The map is
            // not empty here, so at least one key and comma exist.
            keyText.delete(pos - 1, pos);
            ToastUtils.log("MyTest", "Need get :" + keyText.toString());
            // 加载新房间
            requestRoomsWithIds(keyText.toString());
        }
    }

    /**
     * 请求指定房间的房间体的方法
     *
     * @param roomIds 房间的id
     */
    private void requestRoomsWithIds(String roomIds) {
        // The answer goes to RoomListResponseListener, which passes a non-empty room list to
        // applyOldRoomInfo.
        ToastUtils.log("MyTest", "获取Room和成员");
        // 连接接口
        String url = ApiClient.buildChatUrl("/chat.aspx");
        // 连接参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "GetRoomsWithIds");
        params.put("ids", roomIds);
        // 成功响应监听器
        Response.Listener<RoomListInfo> listener = new RoomListResponseListener(this);
        // 错误响应监听器
        Response.ErrorListener errorListener = null;
        // 返回类
        Class responseClass = RoomListInfo.class;

        ApiClient.sendRequest(1, activity, url, params, listener, errorListener, responseClass, null);
    }

    /**
     * 将以前的房间列表更新进入数据库
     */
    final void applyOldRoomInfo(List<ChatRoom> rooms) {
        // Unlike handleOldRooms, OfflineMsgCount is set to Count rather than added to, because
        // these ids had no usable local room. The pending map is cleared after the save is
        // started.
        if (rooms != null && rooms.size() > 0) {
            // json的转换器
            com.google.gson.Gson gson = new com.google.gson.Gson();
            for (ChatRoom room : rooms) {
                // 房间的自定义内容
                ChatRoomEntry roomEntry = gson.fromJson(room.JsonContent, ChatRoomEntry.class);
                // A room the server sends without a pending summary is saved as it came.
                ChatMsgCountInfo.OldRoom oldRoom = oldRooms.get(room.Id);
                if (roomEntry != null && oldRoom != null) {
                    room.LastChatUserId = oldRoom.LastChatUserId;
                    room.LastChatTime = oldRoom.LastChatTime;
                    roomEntry.LastChatUserName = oldRoom.LastChatUserName;
                    roomEntry.LastChatUserHeadImg = oldRoom.LastChatUserHeadImg;
                    roomEntry.OfflineMsgCount = oldRoom.Count;
                    roomEntry.LastChatMessage = oldRoom.LastChatMessage;
                    if (oldRoom.Type != 0) {
                        roomEntry.RoomName = oldRoom.RoomName;
                        roomEntry.RoomLogo = oldRoom.RoomLogo;
                    }
                    room.JsonContent = gson.toJson(roomEntry);
                }
            }
            // 存储这些房间
            saveRooms(rooms);
        }
        // 清空旧的房间列表
        oldRooms.clear();
    }

    /**
     * 响应处理动作
     */
    @Override
    public void onResult(ResultObject resultObject) {
        // Action 3 gives flag 4 with the record count and room id, 8 gives flag 2 and 14 gives
        // flag 1; nothing is broadcast when the task returned no data.
        int msgFlag = 0;
        int msgCount = 0;
        String roomId = null;
        if (resultObject != null) {
            // 查看动作
            int resultAction = resultObject.getAction();
            // 记录类型
            switch (resultAction) {
                // 存储了room的消息
                case 3:
                    if (resultObject.getData() != null && resultObject.getData().size() > 0) {
                        msgFlag = 4;
                        msgCount = resultObject.getData().size();
                        // The room id comes from the first saved record, cast to ChatMessage, so
                        // action 3 results must hold chat messages.
                        roomId = ((ChatMessage) resultObject.getData().get(0)).RoomId;
                    }
                    break;
                // 存储了房间
                case 8:
                    if (resultObject.getData() != null && resultObject.getData().size() > 0) {
                        msgFlag = 2;
                    }
                    break;
                // 存储了提醒消息
                case 14:
                    if (resultObject.getData() != null && resultObject.getData().size() > 0) {
                        msgFlag = 1;
                    }
                    break;
                default:
                    break;
            }
            // 存在提醒消息
            if (msgFlag > 0) {
                // 提交广播
                Intent intent = new Intent();
                // HasGlobalMsgReceiver listens for this action and reloads unread counts for flags
                // 1 and 2, while flag 4 alone leaves them as they are.
                intent.setAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
                intent.putExtra("msg_flag", msgFlag);
                intent.putExtra("record_num", msgCount);
                intent.putExtra("room_id", roomId);
                activity.sendBroadcast(intent);
            }
        }
    }

    /**
     * 展示消息
     *
     * @param title  消息标题
     * @param msg    消息正文
     * @param intent 点击消息后的意图
     */
    final void showNotification(Context context, String title, String msg, Intent intent) {
        // 获取是否显示消息的开关
        int isNotificationOn = PreferenceHelper.getInstance(context).getInt("chat_notification_on");
        // 如果当前设置为不显示消息
        if (isNotificationOn == 2) {
            // Only the stored value 2 turns notifications off; any other value lets them show.
            return;
        }
        // 生成新消息Notification
        Notification notification = new Notification(R.drawable.icon_ds, context.getString(R.string.app_name), System.currentTimeMillis());
        // 设置声音提醒
        notification.defaults = Notification.DEFAULT_SOUND;
        // 设置震动提醒
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.icon_ds;
        // Marks the intent so the opened screen sees has_notification set to true.
        intent.putExtra("has_notification", true);
        // 设置通知栏显示内容和PendingIntent
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // each time, so a tap delivers the latest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, title, msg, pendingIntent);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification without a channel is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("chat",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            // recoverBuilder rebuilds the notification with the "chat" channel set. The fixed id 1
            // used below makes each new notification replace the one shown before.
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId("chat").build();
        }
        // 发出通知
        nm.notify(1, notification);
    }

}
