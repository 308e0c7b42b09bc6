/*
 * Handles the server reply to a CreateChatRoom request from JoinFriendActivity: it closes the
 * loading dialog, shows the stored toast message when the reply is null, and on success stores the
 * returned room on the activity and opens it.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.quararex.dungeonstriker.chat.model.RoomInfo;
import com.quararex.dungeonstriker.utils.ToastUtils;

class CreateRoomListener implements Response.Listener {

	final JoinFriendActivity activity;

	CreateRoomListener(JoinFriendActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onResponse(Object result) {
        handleCreateRoom((RoomInfo)result);
    }

    public void handleCreateRoom(RoomInfo result) {
        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        ToastUtils.log("MyTest", "createChatRoom result:" +result);
        if (result == null) {
            ToastUtils.showToast(activity.activity, activity.prefs.getString(
                    "toast_message"));
        }else if(result.IsSuccess) {
            activity.room = result.ReturnObject;

            if (activity.room != null) {
                activity.openChatRoom(activity.room);
            }
        }
    }
}
