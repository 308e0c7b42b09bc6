/*
 * Runs on the Timer thread every heartbeat period and keeps the long poll alive. A blocked
 * listener has its timer stopped; otherwise a new poll starts only when the previous one has
 * finished, so the heartbeat never stacks polls.
 */
package com.quararex.dungeonstriker.main;

import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.TimerTask;

/**
 * 后台监听任务的心跳监听任务
 */
class ListenerHeartbeatTask extends TimerTask {
    /**
     * 需要心跳检测的当前的监听器实例
     */
    final GlobalChatListener globalListener;

    /**
     * 该类的构造方法
     */
    ListenerHeartbeatTask(GlobalChatListener globalListener) {
        this.globalListener = globalListener;
    }

    /**
     * 任务执行时会回调的方法
     */
    @Override
    public void run() {
        ToastUtils.log(globalListener.TAG, "startGlobalListener:心跳检测 isBlok:" + globalListener.blocked + " , isRequestFinished：" + globalListener.requestFinished);
        // 当前的监听器是否停止了
        if (globalListener.blocked) {
            // 再次停止当前任务
            globalListener.stopGlobalListener();
        }
        // 线程没有被阻断，那么之前启动的任务已经执行完毕
        else if (globalListener.requestFinished) {
            // 启动连接任务
            globalListener.startConnect();
        }
    }
}
