/*
 * Opens PersonalStatusActivity when a row's avatar is tapped. It starts the activity from the
 * adapter's context and passes the nested user's FUser.UserId, not the outer
 * BaseFriendInfo.UserId, as the "user_id" extra.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.view.View;

import com.quararex.dungeonstriker.friends.model.FriendInfoModel.BaseFriendInfo;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

class ProfileClickListener implements View.OnClickListener {
  final FriendListAdapter2 adapter;
  private final BaseFriendInfo info;

  ProfileClickListener(FriendListAdapter2 adapter, BaseFriendInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public void onClick(View v) {
    new BuilderIntent(adapter.context, PersonalStatusActivity.class).putExtra("user_id",
        info.FUser.UserId).start();
  }
}
