/*
 * Handles the Volley response to a friend request sent from the personal status screen and
 * dismisses any loading dialog first. On success, the add button shows the sent-status text and is
 * disabled, and the matching friendModels entry is updated and returned to the caller as the
 * activity result. The server message is toasted whether the request succeeded or not.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class FriendAddListener implements Response.Listener {
  final PersonalStatusActivity activity;

  FriendAddListener(PersonalStatusActivity personalstatusactivity) {
    super();
    activity = personalstatusactivity;
  }

  @Override
  public void onResponse(Object response) {
    onFriendAdded((ReturnModel) response);
  }

  public void onFriendAdded(ReturnModel result) {
    if (activity.loadingDialog != null)
      activity.loadingDialog.dismiss();
    if (result == null) {
      ToastUtils.showToast(activity.activity,
          activity.prefs.getString("toast_message"));
    } else {
      if (result.IsSuccess) {
        activity.addFriendButton.setText(activity.activity.getResources().getString(
            R.string.friend_status_2));
        activity.addFriendButton.setEnabled(false);
        // A position of -1 leaves the list alone. Otherwise Status 1 is written into that entry,
        // and the whole friendModels list is put under "models" with RESULT_OK.
        if (activity.friendModels != null && activity.position != -1) {
          FriendInfoModel.BaseFriendInfo baseFriendInfo = activity.friendModels.get(activity.position);
          baseFriendInfo.Status = 1;
          Intent intent = new Intent();
          intent.putExtra("models", activity.friendModels);
          activity.setResult(Activity.RESULT_OK, intent);
        }
      }
      ToastUtils
          .showToast(activity.activity,
              result.Message);
    }
  }

}
