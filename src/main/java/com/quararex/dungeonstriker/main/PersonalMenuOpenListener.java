/*
 * Records the analytics event m1_personal each time the sliding menu opens, which is the same
 * event the personal menu click listener sends.
 */
package com.quararex.dungeonstriker.main;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

class PersonalMenuOpenListener implements SlidingMenu.OnOpenListener {

    final MainTabActivity activity;

    PersonalMenuOpenListener(MainTabActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onOpen() {
        MobclickAgent.onEvent(activity.activity, "m1_personal");
    }

}
