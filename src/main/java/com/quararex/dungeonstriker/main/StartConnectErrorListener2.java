/*
 * Ends a failed poll. Setting requestFinished back to true lets the next heartbeat start a new
 * poll within HEARTBEAT_PERIOD, since this path does not reconnect by itself.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * 开始进行连接时，接受连接异常时的监听器
 */
class StartConnectErrorListener2 implements com.android.volley.Response.ErrorListener {
    /**
     * 持有的全局监听器
     */
    final GlobalChatListener globalListener;

    /**
     * 该类的构造方法
     */
    StartConnectErrorListener2(GlobalChatListener globalListener) {
        this.globalListener = globalListener;
    }

    /**
     * 错误回调执行的方法
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        globalListener.requestFinished = true;
        ToastUtils.log(globalListener.TAG, "startConnect:error:" + error);
        // On a timeout the logged gap is the time since the poll began, about 3,600,000 ms when
        // the full REQUEST_TIMEOUT ran out, and lastRequestTime then moves to the timeout time.
        // Server errors and all other errors are only logged.
        if (error instanceof TimeoutError) {
            globalListener.lastTimeoutTime = System.currentTimeMillis();
            ToastUtils.log(globalListener.TAG, "startConnect:timeout:" + (globalListener.lastTimeoutTime - globalListener.lastRequestTime));
            globalListener.lastRequestTime = globalListener.lastTimeoutTime;
        } else if (error instanceof ServerError) {
            ToastUtils.log(globalListener.TAG, "ServerError, wait for timer start listeneer");
        }
    }
}
