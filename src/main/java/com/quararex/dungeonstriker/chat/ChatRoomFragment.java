/*
 * Lists the chat rooms stored in the current user's local chat database and lets a room be deleted
 * by long press. refreshRooms, run on every resume, reads the stored user, opens that user's
 * database and starts the room load. onResult either fills the adapter or, after a delete, reloads
 * the rooms. A receiver for chat and login-status broadcasts stays registered from onCreate to
 * onDestroy.
 */
package com.quararex.dungeonstriker.chat;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.chat.adapter.ChatRoomAdapter;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.ChatRoomEntry;
import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.data.ChatDatabase;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.TreeSet;

public class ChatRoomFragment extends BaseFragment implements DataTask.ResultCallback {
	

	PullToRefreshListView roomList;
	/**
	 * A TreeSet built without a comparator, so ordering and duplicate handling come from
	 * ChatRoom's own compareTo.
	 */
	private TreeSet<ChatRoom> rooms;
	private com.google.gson.Gson gson = new com.google.gson.Gson();
	ChatRoomAdapter adapter;
	private PreferenceHelper preferences;
	private ChatDatabase connection;
	private User.UserInfo userInfo;

	/**
	 * Shared instance handed out by newInstance and cleared in onDestroy only when it is this
	 * fragment.
	 */
	private static ChatRoomFragment instance;

	/**
	 * Returns one shared instance until it is destroyed. The position is stored only on the first
	 * call, and later positions are ignored.
	 */
	public static ChatRoomFragment newInstance(int position) {
		if (instance == null) {
			instance = new ChatRoomFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			instance.setArguments(args);
		}
		return instance;
	}		

	/**
	 * 监听聊天信息和用户登录状态
	 * 
	 */
	BroadcastReceiver statusReceiver = new LoginStatusReceiver(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = PreferenceHelper.getInstance(activity);

		// Registered in onCreate rather than onResume, so broadcasts still arrive while the
		// fragment is paused; onDestroy unregisters it.
		IntentFilter messagePublishFilter = new IntentFilter();
		messagePublishFilter.addAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
		messagePublishFilter.addAction("com.dna.dnaapp.ACTION_LOGIN_STATUS_CHANGED");
		// The app's own broadcasts only: not exported where the platform asks for the flag.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(statusReceiver, messagePublishFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(statusReceiver, messagePublishFilter);
		}
	}
	
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		activity.unregisterReceiver(statusReceiver);
		if (instance == this) {
			instance = null;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(com.quararex.dungeonstriker.R.layout.room_list_layout,
						container, false);

		// Each new view starts with an empty set, and the adapter is built on it.
		rooms = new TreeSet<ChatRoom>();

		roomList = (PullToRefreshListView) view.findViewById(R.id.room_lv);
		roomList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new ChatRoomAdapter(activity,0, rooms);
		roomList.setAdapter(adapter);
		roomList.setOnItemClickListener(new ChatRoomItemClickListener(this));
		roomList.getRefreshableView().setOnItemLongClickListener(new ChatRoomItemLongClickListener(this));

        
		roomList.setOnRefreshListener(new ChatRoomRefreshListener(this));

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshRooms(false);
	}
    
    public void refreshRooms(boolean reportNetError){
		
		// The user is read again on each refresh, so a login or logout since the last refresh is
		// picked up. reportNetError only controls the toast, and onResume passes false.
		userInfo = User.getUserInfo(activity,preferences,"user_info2");
		if(userInfo != null){
			connection = MyApplication.getChatDatabase(activity,userInfo.UserId);
			loadRooms();
		}else{
            if(reportNetError){
			    ToastUtils.showToast(activity, activity.getResources().getText(R.string.no_net_work2));
            }
			// Without a user the list is emptied and any pull refresh is ended.
			rooms.clear();
			adapter.setRooms(rooms);
			roomList.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	final void showDeleteDialog(int position){
		// A position with no room shows no dialog.
		final ChatRoom room = adapter.getRoomAt(position);
		if(room != null){
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			ChatRoomEntry entry = gson.fromJson(room.JsonContent,ChatRoomEntry.class);
			if(entry != null){
				builder.setTitle(entry.RoomName);
			}
			final String roomId = room.Id;
			// The dialog has a single delete item, and DeleteRoomConfirmListener receives the room
			// id captured here.
			builder.setItems(new String[]{activity.getResources().getString(R.string.delete_room_label)},new DeleteRoomConfirmListener(this, roomId));
			builder.show();
		}
	}

	void deleteRoom(String roomId){
		// Uses the connection from the last refreshRooms; onResult's case 11 reloads the list
		// afterwards.
		if(userInfo != null){
			final DataTask task = new DataTask(11, connection,this);
			task.execute(roomId);
		}else{
            ToastUtils.showToast(activity, activity.getResources().getText(R.string.no_net_work2));
		}
	}

	final void loadRooms() {
		if(userInfo != null){
			final DataTask task = new DataTask(2, connection,this);
			task.execute();
		}else{
            activity.runOnUiThread(new NoNetworkRunnable(this));
		}
	}

	@Override
	public void onResult(ResultObject result) {
		if(result != null){
			int action = result.getAction();
			switch(action){
			// 读取房间列表
			case 2: 
				if(result.getData() == null || result.getData().size() == 0){
					// An empty result swaps in a new set instead of clearing the old one, and the
					// adapter is handed that set below.
					rooms =  new TreeSet<ChatRoom>();
				}else{
					rooms.clear();
					rooms.addAll(result.getData());
				}
				if(userInfo != null){
					// Rows are filled only once the adapter knows the current user.
					adapter.setEnabled(userInfo.UserId);
				}
				adapter.setRooms(rooms);
				adapter.notifyDataSetChanged();
				roomList.onRefreshComplete();
				break;
			// 删除房间后重新读取
			case 11:
				loadRooms();
				break;
			default:
				break;
			}
		}
	}
}
