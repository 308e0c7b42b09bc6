/*
 * Moves the guide screens on the thread that owns this Handler: a message with what 16 shows
 * GuideActivity's currentPage in its ViewPager and redraws the page dots, and every other message
 * is ignored.
 */
package com.quararex.dungeonstriker.main;

import android.os.Handler;
import android.os.Message;

/**
 * 进行引导页切换的Handler
 */
class GuideHandler extends Handler {
    /**
     * 进行消息的管理的GuideActivity
     */
    final GuideActivity guideActivity;

    /**
     * 该类的构造方法
     */
    GuideHandler(GuideActivity guideActivity) {
        super();
        this.guideActivity = guideActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                guideActivity.viewPager.setCurrentItem(guideActivity.currentPage);
                guideActivity.updateDotStates();
                break;
            default:
                break;
        }
    }
}
