/*
 * On click, opens RoleDetailActivity for the character of the user shown on the personal status
 * screen. The character id is passed as a string, alongside the user, partition, world and friend
 * status extras.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quararex.dungeonstriker.game.RoleDetailActivity;

class RoleDetailClickListener implements View.OnClickListener {
  final PersonalStatusActivity activity;

  RoleDetailClickListener(PersonalStatusActivity personalstatusactivity) {
    super();
    activity = personalstatusactivity;
  }

  @Override
  public void onClick(View v) {
    // Clicks do nothing until userInfo is loaded with a non-empty CharacterName, so a user without
    // a named character gets no detail screen.
    if (activity.userInfo != null && !TextUtils.isEmpty(activity.userInfo.CharacterName)) {
      Intent intent = new Intent(activity.activity, RoleDetailActivity.class);
      intent.putExtra("id", String.valueOf(activity.userInfo.CharacterId));
      intent.putExtra("user_id", activity.userInfo.UserId);
      intent.putExtra("int1", activity.userInfo.PartitionId);
      intent.putExtra("int2", activity.userInfo.WorldId);
      intent.putExtra("fstatus", activity.userInfo.FStatus);
      activity.activity.startActivity(intent);
    }

  }
}
