/*
 * Handles taps on the room member grid. A real member opens that user's profile page, while the
 * trailing null entry opens the friend picker to add members. Before opening the picker, it
 * collects the ids and nicknames of the current members and passes them as ignore lists, together
 * with the room id and type.
 */
package com.quararex.dungeonstriker.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.dungeonstriker.chat.model.ChatRoomMember;
import com.quararex.dungeonstriker.chat.model.ChatRoomMemberEntry;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;

import java.util.ArrayList;

class MemberClickListener implements AdapterView.OnItemClickListener {

	private final RoomMembersActivity activity;

	MemberClickListener(RoomMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击成员打开个人主页，点击末尾的空项添加成员
		if (activity.members != null && activity.members.size() > id) {
			ChatRoomMember member = activity.members.get((int) id);
			// A null member is the add-members placeholder appended after the real members.
			if (member == null) {

				ArrayList<Integer> userIds = new ArrayList<Integer>();
				ArrayList<String> userNicks = new ArrayList<String>();
				for (ChatRoomMember mem : activity.members) {
					if (mem != null) {
						userIds.add(mem.UserId);
					} else {
						continue;
					}
					// Nicknames are parsed from each member's JSON content. A member whose JSON
					// parses to null adds an id but no name, so the two lists can differ in
					// length.
					ChatRoomMemberEntry entry = activity.gson.fromJson(mem.JsonContent,
							ChatRoomMemberEntry.class);
					if (entry != null) {
						userNicks.add(entry.NickName);
					}
				}

				Intent intent = new Intent(activity.activity,
						JoinFriendActivity.class);
				intent.putIntegerArrayListExtra("ignore_ids", userIds);
				intent.putStringArrayListExtra("ignore_names", userNicks);
				intent.putExtra("room_id", activity.roomId);
				intent.putExtra("room_type", activity.roomType);
				// 根据房间类型，分别处理
				if (activity.roomType == 0) {
					activity.activity.startActivity(intent);

				} else if (activity.roomType == 1) {
					activity.activity.startActivityForResult(intent, 10);

				}
			} else {
				new BuilderIntent(activity.activity, PersonalStatusActivity.class)
						.putExtra("user_id", member.UserId).start();
			}
		}
	}
}
