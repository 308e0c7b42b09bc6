/*
 * Handles the room members reply. A successful, non-empty member list goes to updateRoomList and
 * then triggers a message load with mode 5.
 */
package com.quararex.dungeonstriker.chat;

import com.android.volley.Response;
import com.quararex.dungeonstriker.chat.model.ChatRoomMember;
import com.quararex.dungeonstriker.chat.model.RoomMemberInfo;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.ArrayList;

class RoomMembersResponseListener implements Response.Listener<RoomMemberInfo> {

	private final ChatMainActivity activity;

	RoomMembersResponseListener(ChatMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(RoomMemberInfo response) {
		onRoomMembersResult(response);
	}

	public void onRoomMembersResult(RoomMemberInfo result) {
		ToastUtils.log("MyTest", "send result:" + result);
		// With no reply, it shows the stored toast_message text. A failed or empty reply changes
		// nothing and loads no messages.
		if (result == null) {
			ToastUtils.showToast(activity.activity,
					activity.prefs.getString("toast_message"));
			return;
		}
		if (result.IsSuccess) {
			ArrayList<ChatRoomMember> members = result.ReturnObject;
			if (members != null && members.size() > 0) {
				activity.updateRoomList(members);
				activity.loadMessages(5);
			}
		}
	}

}
