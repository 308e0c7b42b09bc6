/*
 * On click, opens the chat screen for the user whose status page is shown, passing that page's
 * userId as the "userId" extra through BuilderIntent.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.quararex.dungeonstriker.chat.ChatMainActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class ChatClickListener implements View.OnClickListener {
  final PersonalStatusActivity activity;

  ChatClickListener(PersonalStatusActivity personalstatusactivity) {
    super();
    activity = personalstatusactivity;
  }

  @Override
  public void onClick(View v) {
    new BuilderIntent(activity.activity, ChatMainActivity.class)
    .putExtra("userId", activity.userId)
    .start();
  }
}
