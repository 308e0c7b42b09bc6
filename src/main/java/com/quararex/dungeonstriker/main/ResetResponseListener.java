/*
 * Handles the answer to the Reset request by restarting the global listener for the current user.
 */
package com.quararex.dungeonstriker.main;

import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * 重置监听用户时，对结果的处理类
 */
class ResetResponseListener implements com.android.volley.Response.Listener<ReturnModel> {
    /**
     * 持有的全局监听器
     */
    final GlobalChatListener globalListener;

    /**
     * 该类的构造方法
     */
    ResetResponseListener(GlobalChatListener globalListener) {
        this.globalListener = globalListener;
    }

    /**
     * 响应时的回调方法
     */
    @Override
    public void onResponse(ReturnModel response) {
        handleResetResult(response);
    }


    /**
     * 处理重置连接的方法
     *
     * @param result 返回值
     */
    public void handleResetResult(ReturnModel result) {
        // The result is only logged; whatever it holds, startGlobalListener reloads the user,
        // replaces the heartbeat timer and unblocks polling.
        ToastUtils.log(globalListener.TAG, "resetListenAccount:result:" + result);
        globalListener.startGlobalListener();
    }
}
