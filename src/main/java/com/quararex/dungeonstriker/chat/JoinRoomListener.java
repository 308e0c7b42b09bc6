/*
 * Handles the server reply to a JoinRoom request from JoinFriendActivity: it closes the loading
 * dialog, toasts the stored message on a null reply, and on success passes the returned member
 * list to addMembers, which saves it and then finishes the screen.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.quararex.dungeonstriker.chat.model.ChatRoomMember;
import com.quararex.dungeonstriker.chat.model.RoomMemberInfo;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

class JoinRoomListener implements Response.Listener {

	final JoinFriendActivity activity;

	JoinRoomListener(JoinFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		handleJoinRoom((RoomMemberInfo) result);
	}

    public void handleJoinRoom(RoomMemberInfo result) {
        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        ToastUtils.log("MyTest", "joinChatRoom result:" +result);
        if (result == null) {
            ToastUtils.showToast(activity.activity, activity.prefs.getString(
                    "toast_message"));
        }else if(result.IsSuccess) {
            ArrayList<ChatRoomMember> members = result.ReturnObject;
            // A missing or empty member list skips addMembers, so the screen stays open.
            if (members != null && members.size() > 0) {
                activity.addMembers(members);
            }
        }
    }
}
