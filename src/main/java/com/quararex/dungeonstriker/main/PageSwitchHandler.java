/*
 * Main-thread handler for the banner view. Message code 16 moves the pager to the view's
 * currentPage and then calls updateDots; other codes are ignored.
 */
package com.quararex.dungeonstriker.main;

import android.os.Handler;
import android.os.Message;

class PageSwitchHandler extends Handler {

    final AdBannerView activity;

    PageSwitchHandler(AdBannerView activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                    activity.viewPager.setCurrentItem(activity.currentPage);
                    activity.updateDots();
                    break;
            default:
                break;
        }
    }

}
