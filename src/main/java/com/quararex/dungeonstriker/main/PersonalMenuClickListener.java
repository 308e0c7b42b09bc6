/*
 * On click, calls the main tab activity's toggle and then records the analytics event m1_personal
 * through MobclickAgent.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class PersonalMenuClickListener implements View.OnClickListener {

    final MainTabActivity activity;

    PersonalMenuClickListener(MainTabActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.toggle();
        MobclickAgent.onEvent(activity.activity, "m1_personal");
    }

}
