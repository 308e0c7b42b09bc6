/*
 * Shows a chat room's details: a grid of members, the room name and an exit option. onCreate reads
 * the current user id and a ChatRoom from the intent, parses the room's JSON for its name, and
 * loads members from the local chat database through DataTask action 4 and MembersLoadListener.
 * Tapping the name opens a rename dialog and tapping exit opens a confirm dialog, both handled by
 * listener classes. updateRoomInfo and saveRoomName send and store a new name, while quitRoom and
 * deleteRoom leave and remove the room, each reporting to its own listener.
 */
package com.quararex.dungeonstriker.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.HttpRequests;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.ChatRoomEntry;
import com.quararex.dungeonstriker.chat.model.ChatRoomMember;
import com.quararex.dungeonstriker.chat.model.ChatRoomMemberEntry;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.utils.StringUtils;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RoomMembersActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = RoomMembersActivity.class.getSimpleName();

	/**
	 * Request code whose RESULT_OK reply in onActivityResult reloads the member list.
	 */
	private static final int REQUEST_CODE = 10;
	private View chatInfoLayout;

	private GridView gridView;
	MemberGridAdapter adapter;
	boolean loaded = true;
	/**
	 * Backing list for MemberGridAdapter; a null entry is drawn as the add-member icon.
	 */
	ArrayList<ChatRoomMember> members = new ArrayList<ChatRoomMember>();

	private ChatRoom room;
	String roomId;
	private View chatNameLayout;
	private ChatRoomEntry roomEntry;
	TextView nameView;
	/**
	 * 0 hides the chat info section and any other value shows it; stays 0 when the intent has no
	 * room.
	 */
	int roomType;
	String roomName;
	com.google.gson.Gson gson;

	private DisplayImageOptions imageOptions = ImageOptions.defaultImageOptions();
	/**
	 * -1 when the extra is missing, which makes loadMembers do nothing.
	 */
	int currentUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_members_detail_layout);

		gson = new com.google.gson.Gson();

		Intent intent = this.getIntent();
		currentUserId = intent.getIntExtra("current_userid", -1);
		Serializable s = intent.getSerializableExtra("room");
		// Without a room extra, roomId and roomName stay null, so the placeholder name shows and
		// no members load.
		if (s != null) {
			room = (ChatRoom) s;
			roomId = room.Id;
			roomType = room.Type;

			// The room name lives inside JsonContent, parsed with Gson into ChatRoomEntry.
			roomEntry = gson.fromJson(room.JsonContent,
					ChatRoomEntry.class);
			if (roomEntry != null) {
				roomName = roomEntry.RoomName;
			}
		}
		titleView.setText(getString(R.string.chat_info_label));

		chatInfoLayout = findViewById(R.id.chat_info_rl);

		if (roomType == 0) {
			chatInfoLayout.setVisibility(View.GONE);
		} else {
			chatInfoLayout.setVisibility(View.VISIBLE);
		}

		chatNameLayout = findViewById(R.id.chat_name_rl);
		chatNameLayout.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.chat_name_tv);
		if (StringUtils.isEmpty(roomName)) {
			nameView.setText(getString(R.string.unknow_mulit_chat_name));
		} else {

			nameView.setText(roomName);
		}
		findViewById(R.id.exit_mulit_chat_tv).setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.grid_view);
		adapter = new MemberGridAdapter();
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new MemberClickListener(this));

		loadMembers();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to REQUEST_CODE reloads; other results are ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
			loadMembers();
		}
	}

	private void loadMembers() {
		// Needs both a room id and a known user, since the chat database is opened per user id.
		if (!StringUtils.isEmpty(roomId) && currentUserId != -1) {
			DataTask task = new DataTask(4, MyApplication.
					getChatDatabase(activity, currentUserId), new MembersLoadListener(this));
			task.execute(roomId);
		}
	}

	public class MemberGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MemberItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(RoomMembersActivity.this)
						.inflate(R.layout.roommember_grid_item, null);
				holder = new MemberItemHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = new MemberItemHolder(convertView);
			}

			// A non-null member shows its avatar, with the nickname only when JsonContent parses;
			// a null entry shows only the add icon.
			ChatRoomMember member = members.get(position);
			if (member != null) {
				// Each view's visibility is reset first because grid cells are recycled.
				holder.addIcon.setVisibility(View.GONE);
				holder.nicknameView.setVisibility(View.GONE);
				holder.avatarView.setVisibility(View.VISIBLE);
				String json = member.JsonContent;
				if (json != null) {
					ChatRoomMemberEntry entry = gson.fromJson(json, ChatRoomMemberEntry.class);
					if (entry != null) {
						holder.nicknameView.setVisibility(View.VISIBLE);
						holder.nicknameView.setText(entry.NickName);
						imageLoader.displayImage(entry.HeadImg, holder.avatarView, imageOptions);
					}
				}
			} else {
				holder.nicknameView.setVisibility(View.GONE);
				holder.avatarView.setVisibility(View.GONE);
				holder.addIcon.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		public class MemberItemHolder {
			public ImageView avatarView;
			public TextView nicknameView;
			public ImageView addIcon;
			ImageView extraIcon;

			public MemberItemHolder(View view) {
				avatarView = (ImageView) view.findViewById(R.id.avatar_iv);
				nicknameView = (TextView) view.findViewById(R.id.nickname_tv);
				addIcon = (ImageView) view.findViewById(R.id.add_members_iv);
			}
		}
	}

	/**
	 * The EditText starts with the current name selected so typing replaces it.
	 */
	private void showRenameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle(R.string.mulit_chat_name_label);
		final EditText textView = new EditText(activity);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setText(roomName);
		textView.selectAll();
		textView.setFocusable(true);
		builder.setView(textView);

		builder.setPositiveButton(R.string.ok,
				new RenameDialogOkListener(this, textView));
		builder.setNegativeButton(R.string.cancel,
				new DismissKeyboardListener(this, textView));

		AlertDialog dialog = builder.create();
		// Clearing these flags lets the dialog's EditText take focus and get the soft keyboard,
		// which SOFT_INPUT_STATE_VISIBLE then shows.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.show();

	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.delete_mulit_chat_notice);

		builder.setPositiveButton(R.string.ok, new ExitConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * Sets result code 20 with the new name under updated_room_name for the caller. When the room
	 * JSON was parsed, it also rewrites RoomName in it and saves the room with DataTask action 10,
	 * with no callback.
	 */
	void saveRoomName(String storeId, String name) {
		Intent data = new Intent();
		data.putExtra("updated_room_name", name);
		setResult(20, data);
		if (roomEntry != null) {
			roomEntry.RoomName = name;
			room.JsonContent = gson.toJson(roomEntry);
			DataTask task = new DataTask(10, MyApplication.
					getChatDatabase(activity, currentUserId), null);
			task.execute(room);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_name_rl:
			showRenameDialog();
			break;
		case R.id.exit_mulit_chat_tv:
			showExitDialog();
			break;
		}
	}

	/**
	 * Removes the room from the local chat database with DataTask action 11; LeaveRoomListener
	 * gets the result.
	 */
	final void deleteRoom(String roomId) {
		DataTask task = new DataTask(11, MyApplication.
				getChatDatabase(activity, currentUserId),
				new LeaveRoomListener(this));
		task.execute(roomId);
	}

	/**
	 * Posts UpdateRoomInfo with the room id and new name; UpdateRoomNameListener gets the reply
	 * together with that name and id.
	 */
	final void updateRoomInfo(String roomId, String name) {

		String url = ApiClient.buildChatUrl("/chat.aspx");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "UpdateRoomInfo");
		params.put("roomId", roomId);
		params.put("roomName", name);

		HttpRequests.sendRequest(Request.Method.POST, activity, url, params,
				new UpdateRoomNameListener(this, name, roomId), null,
				ReturnModel.class, loadingDialog);
	}

	/**
	 * Posts QuitRoom for this user and room; ExitRoomListener gets the reply with the room id.
	 */
	void quitRoom(String roomId, int userId) {
		String url = ApiClient.buildChatUrl("/chat.aspx");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "QuitRoom");
		params.put("roomId", roomId);
		params.put("userId", userId + "");

		HttpRequests.sendRequest(Request.Method.POST, activity, url, params,
				new ExitRoomListener(this, roomId), null,
				ReturnModel.class, loadingDialog);

	}
}
