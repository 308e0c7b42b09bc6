/*
 * Binds chat rooms to list rows and, on an avatar tap, opens the profile of a room member. The
 * rooms arrive as a TreeSet and are copied into an ArrayList, so rows follow the set's sorted
 * order and can be indexed by position. The int enabled has three roles: a nonzero value gates row
 * binding and avatar taps, it is passed to MyApplication.getChatDatabase, and it is the user id
 * skipped when choosing whose profile to open.
 */
package com.quararex.dungeonstriker.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.ChatRoomEntry;
import com.quararex.dungeonstriker.chat.model.ChatRoomMember;
import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.personalcenter.PersonalStatusActivity;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.DateUtils;
import com.quararex.dungeonstriker.utils.StringUtils;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ChatRoomAdapter extends BaseAdapter {

	private ArrayList<ChatRoom> rooms = new ArrayList<ChatRoom>();
	Context context;
	int enabled;
	private Gson gson;
	private DisplayImageOptions displayOptions;

	public ChatRoomAdapter(Context context, int enabled, TreeSet<ChatRoom> rooms) {
		this.context = context;
		this.rooms = toRoomList(rooms);
		this.gson = new Gson();
		this.displayOptions = ImageOptions.listAvatarOptions();
		this.enabled = enabled;
	}

	/**
	 * Builds a new list on each call, so rooms later added to or removed from the set only show up
	 * after setRooms is called again.
	 */
	private ArrayList<ChatRoom> toRoomList(TreeSet<ChatRoom> rooms) {
		ArrayList<ChatRoom> roomList = new ArrayList<ChatRoom>();
		roomList.addAll(rooms);
		return roomList;
	}

	public void setRooms(TreeSet<ChatRoom> rooms) {
		this.rooms = toRoomList(rooms);
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	public ChatRoom getRoomAt(int index) {
		return rooms.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getRoomAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the room set is replaced.
		return position;
	}

	/**
	 * Holds the five child views of room_list_item, looked up once per inflated row.
	 */
	class ChatRoomViewHolder {

		public TextView updateTimeView;
		public TextView collectNicknameView;
		public ImageView avatarView;
		public TextView lastMessageView;
		public TextView offlineMsgCountView;

		public ChatRoomViewHolder(View view) {
			updateTimeView = (TextView) view.findViewById(R.id.update_time_tv);
			collectNicknameView = (TextView) view.findViewById(R.id.collect_nickname_tv);
			avatarView = (ImageView) view.findViewById(R.id.avatar);
			lastMessageView = (TextView) view.findViewById(R.id.last_message_tv);
			offlineMsgCountView = (TextView) view.findViewById(R.id.offline_msg_count);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatRoomViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.room_list_item, null);
			holder = new ChatRoomViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (ChatRoomViewHolder) convertView.getTag();

		final ChatRoom room = getRoomAt(position);
		// A row is filled only for a non-null room while enabled is nonzero; otherwise the
		// recycled view is returned unchanged.
		if (room != null && enabled != 0) {
			holder.updateTimeView.setText(DateUtils.toDisplayTime(room.LastChatTime));
			ChatRoomEntry entry = gson.fromJson(room.getJsonContent(), ChatRoomEntry.class);
			// 头像点击
			holder.avatarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// enabled is read again at tap time, since setEnabled may have set it to zero
					// after the row was bound.
					if (enabled != 0)
						queryRoomMembers(room.Id);
				}
			});
			if (entry != null) {
				// An unnamed room of Type 1 gets the group_chat_label string; any other room shows
				// RoomName, even when it is empty.
				if (StringUtils.isEmpty(entry.RoomName) && room.Type == 1)
					holder.collectNicknameView.setText(context.getResources().getString(R.string.group_chat_label));
				else
					holder.collectNicknameView.setText(entry.RoomName);
				holder.lastMessageView.setText(entry.LastChatMessage);
				// The unread badge shows only for a count above zero, with the number turned into
				// text, e.g. 3 becomes "3".
				if (entry.OfflineMsgCount > 0) {
					holder.offlineMsgCountView.setVisibility(View.VISIBLE);
					holder.offlineMsgCountView.setText(entry.OfflineMsgCount + "");
				} else
					holder.offlineMsgCountView.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(entry.RoomLogo, holder.avatarView,
						displayOptions);
			}
		}
		return convertView;
	}

	// 打开房间中第一个非自己成员的个人主页
	private void queryRoomMembers(final String roomId) {
		// Runs DataTask with action code 4 on the chat database chosen by enabled, passing roomId
		// as its argument; the callback reacts only to results tagged with that action.
		new DataTask(4,
				MyApplication.getChatDatabase(context, enabled),
				new DataTask.ResultCallback() {
					@Override
					public void onResult(ResultObject result) {
						switch (result.getAction()) {
						case 4:
							List<ChatRoomMember> members = (List<ChatRoomMember>) result.getData();
							if (members != null && members.size() > 0)
								for (ChatRoomMember member : members) {
									// The profile of the first member whose UserId differs from
									// enabled is opened, and break ends the loop; if every member
									// equals enabled, or the list is null or empty, nothing opens.
									if (member.UserId != enabled) {
										new BuilderIntent(context, PersonalStatusActivity.class).putExtra(
												"user_id", member.UserId)
												.start();
										break;
									}
								}
							break;
						}
					}
				}).execute(roomId);
	}

}
