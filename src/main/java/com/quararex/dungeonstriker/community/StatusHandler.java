package com.quararex.dungeonstriker.community;

import android.os.Handler;
import android.os.Message;

import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * Only message 0 is handled: the adapter sends it after one of the feed's articles was deleted, and
 * it is logged; other codes are ignored. Runs on the looper of the thread that built it.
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
            ToastUtils.log(fragment.TAG, "------");
            return;
        }
    }
}
