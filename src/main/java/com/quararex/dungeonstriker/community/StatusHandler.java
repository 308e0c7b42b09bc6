package com.quararex.dungeonstriker.community;

import android.os.Handler;
import android.os.Message;

import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * Only message 0 is handled, and it flags that a message arrived; other codes are ignored. Runs on
 * the looper of the thread that built it.
 */
class StatusHandler extends Handler
{

    final StatusMainFragment fragment;

    StatusHandler(StatusMainFragment statusmainfragment)
    {
        super();
        fragment = statusmainfragment;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 0:
            fragment.messageReceived = true;
            ToastUtils.log(fragment.TAG, "------");
            return;
        }
    }
}
