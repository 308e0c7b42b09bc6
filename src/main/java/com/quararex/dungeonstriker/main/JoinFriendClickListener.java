/*
 * Click handler that starts JoinFriendActivity from the main tab activity's activity field, using
 * the BuilderIntent helper.
 */
package com.quararex.dungeonstriker.main;

import android.view.View;

import com.quararex.dungeonstriker.chat.JoinFriendActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class JoinFriendClickListener implements View.OnClickListener {

    final MainTabActivity activity;

    JoinFriendClickListener(MainTabActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        new BuilderIntent(activity.activity, JoinFriendActivity.class).start();
    }

}
