/*
 * Applies the user-info reply requested by PersonalStatusActivity.loadUserInfo. It copies the
 * returned user into the activity, rechecks ownership against the returned id, sets up the friend
 * and chat buttons for other users, and then binds the header. A null reply shows the stored
 * fallback toast. A reply with no ReturnObject shows its Message, whatever IsSuccess says.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

class UserInfoResponseListener implements Response.Listener {

	final PersonalStatusActivity activity;

	UserInfoResponseListener(PersonalStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object user) {
		handleUserResponse((User) user);
	}

	public void handleUserResponse(User user) {

		activity.loadingDialog.dismiss();

		if (user == null) {
			ToastUtils.showToast(activity.activity, activity.prefs.getString("toast_message"));
		} else if ( user.ReturnObject!=null) {
			activity.userInfo = user.ReturnObject;
			// The server's id replaces the activity's userId, so a profile opened by user name or
			// with userId -1 gets its real id here.
			activity.userId = activity.userInfo.UserId;
			// This can only promote the viewer to owner. An activity already marked as owner is
			// never reset to false here.
			if(activity.userId==activity.prefs.getInt("login_user_id")){
				activity.isOwner = true;
			}
			if (!activity.isOwner) {
				// FStatus 0 or -1 gives an enabled button labelled friend_status_0. Status 1 shows
				// friend_status_1 disabled, and 2 and 3 both show friend_status_2 disabled. Any
				// other value leaves the button as the layout set it.
				if(activity.userInfo.FStatus == 0 || activity.userInfo.FStatus == -1){
					activity.addFriendButton.setVisibility(View.VISIBLE);
					activity.addFriendButton.setEnabled(true);
					activity.addFriendButton.setText(activity.activity.getResources().getString(R.string.friend_status_0));
				}else if(activity.userInfo.FStatus == 2){
					activity.addFriendButton.setVisibility(View.VISIBLE);
					activity.addFriendButton.setEnabled(false);
					activity.addFriendButton.setText(activity.activity.getResources().getString(R.string.friend_status_2));
				}else if(activity.userInfo.FStatus == 1){
					activity.addFriendButton.setVisibility(View.VISIBLE);
					activity.addFriendButton.setEnabled(false);
					activity.addFriendButton.setText(activity.activity.getResources().getString(R.string.friend_status_1));
				}else if(activity.userInfo.FStatus == 3){
					activity.addFriendButton.setVisibility(View.VISIBLE);
					activity.addFriendButton.setEnabled(false);
					activity.addFriendButton.setText(activity.activity.getResources().getString(R.string.friend_status_2));
				}
				
				// The chat button shows for every non-owner, whatever the friend status.
				activity.startChatButton.setVisibility(View.VISIBLE);
			}
			// Runs for owners as well, after the buttons are set up.
			activity.bindUserInfo();
		}else{
			ToastUtils.showToast(activity.activity, user.Message);
		}
	}
}
