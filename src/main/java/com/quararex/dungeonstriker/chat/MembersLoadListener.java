/*
 * Data task callback that fills the members grid when a member load (action 4) returns. It appends
 * a null placeholder at the end and shows the member count in the title.
 */
package com.quararex.dungeonstriker.chat;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.chat.model.ChatRoomMember;
import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.data.DataTask;

import java.util.List;

class MembersLoadListener implements DataTask.ResultCallback {

	private final RoomMembersActivity activity;

	MembersLoadListener(RoomMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ResultObject result) {
		switch (result.getAction()) {
		case 4:
			List<ChatRoomMember> members = result.getData();
			// A null or empty list keeps the old members and the old title.
			if (members != null && members.size() > 0) {
				activity.members.clear();
				activity.members.addAll(members);
				// 末尾的空项作为“添加成员”入口
				activity.members.add(null);
				activity.adapter.notifyDataSetChanged();

				// The count leaves out the placeholder: 3 loaded members give a size of 4 and a
				// title ending in (3).
				activity.titleView.setText(activity
						.getString(R.string.chat_info_label)
						+ "(" + (activity.members.size() - 1) + ")");
			}
			break;
		default:
			break;
		}
	}
}
