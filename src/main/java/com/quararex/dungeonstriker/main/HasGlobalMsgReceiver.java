/*
 * Receives the broadcast sent by GlobalChatListener.onResult and asks MainTabActivity to reload
 * its unread counts.
 */
package com.quararex.dungeonstriker.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 当系统有新消息时，通知应用的广播接收器
 */
class HasGlobalMsgReceiver extends BroadcastReceiver {
    final MainTabActivity mainTabActivity;

    /**
     * 该类的构造方法
     */
    HasGlobalMsgReceiver(MainTabActivity mainTabActivity) {
        this.mainTabActivity = mainTabActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // msg_flag & 3 is non-zero for flags 1 and 2 only; flag 4 gives 4 & 3 = 0, so saved room
        // messages alone cause no reload.
        if ("com.dna.dnaapp.HAS_GLOBAL_MSG".equals(intent.getAction())) {
            // 广播消息携带的新消息信息
            int msgFlag = intent.getIntExtra("msg_flag", 0);
            // 提醒消息或房间更新
            if ((msgFlag & 3) > 0) {
                // 重新获取未读消息的数目
                mainTabActivity.loadUnreadCounts();
            }
        }
    }
}
