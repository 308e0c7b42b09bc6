/*
 * Lets the user pick friends from a paged, pull-to-refresh list and then starts or extends a chat
 * from that choice. onCreate reads ignored ids and names, a room id and a room type from the
 * intent and requests page 1; FriendsPageListener fills the shared friends list and paging fields.
 * submitSelection turns the checked positions into comma-joined ids and sends JoinRoom,
 * CreateChatRoom or GetRoom. The reply listeners hand results to openChatRoom or addMembers, which
 * run a DataTask on the chat database, and onResult then opens ChatMainActivity or finishes with
 * RESULT_OK.
 */
package com.quararex.dungeonstriker.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.HttpRequests;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.chat.model.ChatRoom;
import com.quararex.dungeonstriker.chat.model.ResultObject;
import com.quararex.dungeonstriker.chat.model.RoomInfo;
import com.quararex.dungeonstriker.chat.model.RoomMemberInfo;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.data.ChatDatabase;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utils.StringUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.CircularImage;
import com.quararex.dungeonstriker.widgets.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JoinFriendActivity extends BaseActivity implements DataTask.ResultCallback {
	PullToRefreshListView listView;
	TextView emptyView;
	FriendSelectAdapter adapter;
	LinearLayout footLoading;

	/**
	 * Next page to request; FriendsPageListener resets it to 1 on page 1 and adds one for each
	 * page that carries a list.
	 */
	int pageIndex = 1;
	/**
	 * FriendsPageListener sets it to true on every reply; while it is false shouldLoadMore returns
	 * false.
	 */
	boolean canLoadMore = true;
	ArrayList<FriendInfoModel.BaseFriendInfo> friends = new ArrayList<FriendInfoModel.BaseFriendInfo>();

	private static final int PAGE_SIZE = 10;
	/**
	 * User ids filtered out of every page; null when the extra is absent. In submitSelection its
	 * size also decides between joining roomId and creating a room.
	 */
	ArrayList<Integer> ignoreIds;
	private ArrayList<String> ignoreNames;
	/**
	 * Set when a page is empty, missing or failed; shouldLoadMore then stops paging.
	 */
	boolean reachedEnd = false;
	/**
	 * Checked positions as the ListView reports them; submitSelection subtracts 1 to index into
	 * friends.
	 */
	List<Integer> selectedPositions;
	private String roomId;
	/**
	 * 1 means add the picks to roomId; any other value, 0 by default, leads to creating or
	 * fetching a room.
	 */
	private int roomType;
	/**
	 * Room from the last successful CreateChatRoom reply; onResult passes this field to
	 * ChatMainActivity.
	 */
	ChatRoom room;
	private User.UserInfo userInfo;

	private ChatDatabase chatClient;
	/**
	 * Keeps the bottom-of-list toast to one showing per screen.
	 */
	private boolean bottomToastShown = false;

	private DisplayImageOptions displayOptions = ImageOptions.defaultImageOptions();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout);
		selectedPositions = new ArrayList<Integer>();
		Intent intent = getIntent();
		ignoreIds = intent.getIntegerArrayListExtra("ignore_ids");
		ignoreNames = intent.getStringArrayListExtra("ignore_names");
		roomId = intent.getStringExtra("room_id");
		roomType = intent.getIntExtra("room_type", 0);
		userInfo = User.getUserInfo(activity,prefs,"user_info2");
		// Without stored user info there is no per-user chat database to open, so the screen
		// toasts and closes.
		if (userInfo != null) {
			chatClient = MyApplication.getChatDatabase(activity,
					userInfo.UserId);
			titleView.setText(getString(R.string.start_chat_label));
			rightButton.setBackgroundDrawable(null);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setEnabled(false);
			rightButton.setText(getString(R.string.ensure));
			rightButton.setOnClickListener(new JoinFriendButtonListener(this));

			listView = (PullToRefreshListView) findViewById(R.id.list_view);
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ListView ls = listView.getRefreshableView();
			adapter = new FriendSelectAdapter();
			ls.setAdapter(adapter);
			emptyView = (TextView) findViewById(R.id.empty_tv);
			ls.setEmptyView(emptyView);
			footLoading = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
			footLoading.setVisibility(View.GONE);
			// Page 1 is requested before the listeners are attached; the reply arrives later
			// through FriendsPageListener.
			loadFriends(1);
			ls.setOnItemClickListener(new MemberCheckListener(this));
			listView.setOnRefreshListener(new JoinFriendRefreshListener(this));

			listView.setOnLastItemVisibleListener(new LastItemVisibleListener(
					this));
		} else {

			ToastUtils
					.showToast(activity, activity.getResources().getText(R.string.no_net_work2));
			finish();
		}
	}

	/**
	 * Shows one checkable row per friend with nickname, avatar loaded by imageLoader, and the V
	 * icon only when IsV is 1.
	 */
	public class FriendSelectAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return friends.size();
		}

		@Override
		public Object getItem(int position) {
			return friends.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FriendItemHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(JoinFriendActivity.this)
						.inflate(R.layout.friends_at_item, null);
				holder = new FriendItemHolder(convertView);
				convertView.setTag(holder);
			} else {
				// A recycled row gets a fresh holder found by findViewById; the stored tag is not
				// read.
				holder = new FriendItemHolder(convertView);
			}

			FriendInfoModel.BaseFriendInfo friend = friends.get(position);
			// A null entry leaves the recycled row showing its previous contents.
			if (friend != null) {
				holder.check.setText(friend.FUser.NickName);
				// selectedPositions holds list positions, one above the row index (the header row).
				holder.check.setChecked(selectedPositions.contains(position + 1));
				if (friend.FUser.IsV == 1) {
					holder.vipIcon.setVisibility(View.VISIBLE);
				} else {
					holder.vipIcon.setVisibility(View.GONE);
				}
				imageLoader.displayImage(friend.FUser.HeadImage,
						holder.avatar, displayOptions);
			}
			return convertView;
		}

		public class FriendItemHolder {
			public CircularImage avatar;
			public CheckedTextView check;
			ImageView vipIcon;



			public FriendItemHolder(View view) {
				avatar = (CircularImage) view.findViewById(R.id.avatar);
				check = (CheckedTextView) view.findViewById(R.id.check);
				vipIcon = (ImageView) view.findViewById(R.id.v);
			}
		}
	}

	/**
	 * Maps checked positions to user ids and nicknames and picks a server call. Example: roomType
	 * 1 with picks 5 and 9 sends JoinRoom with "5,9". With no picks the screen finishes with
	 * RESULT_OK and no request.
	 */
	final void submitSelection() {
		ArrayList<Integer> userIds = new ArrayList<Integer>();
		ArrayList<String> userNames = new ArrayList<String>();
		if (friends != null && friends.size() > 0) {
			for (int i = 0; i < selectedPositions.size(); i++) {
				userIds.add(friends.get(selectedPositions.get(i) - 1).FUser.UserId);
				userNames.add(friends.get(selectedPositions.get(i) - 1).FUser.NickName);
			}
		}
		if (userIds.size() > 0) {
			if (roomType == 1) {
				StringBuffer ids = new StringBuffer();
				for (Integer id : userIds) {
					ids.append(id).append(",");
				}
				int len = ids.length();
				// Drops the trailing comma; userIds is non-empty here, so len is at least 2.
				ids.delete(len - 1, len);
				ToastUtils.log("MyTest", "Join Room :" + ids.toString());
				joinRoom(roomId, ids.toString());
			} else {
				if (ignoreIds != null) {
					// More than two ignored ids: the picks are added to the existing roomId.
					if (ignoreIds.size() > 2) {
						StringBuffer ids = new StringBuffer();
						for (Integer id : userIds) {
							ids.append(id).append(",");
						}
						int len = ids.length();
						ids.delete(len - 1, len);
						joinRoom(roomId, ids.toString());
					} else {
						// Two or fewer ignored ids: a new room is created for the ignored users
						// plus the picks, e.g. ignored 3,4 and pick 5 give "3,4,5".
						StringBuffer ids = new StringBuffer();
						if (ignoreIds != null) {
							for (Integer id : ignoreIds) {
								ids.append(id).append(",");
							}
						}
						for (Integer id : userIds) {
							ids.append(id).append(",");
						}
						int len = ids.length();
						ids.delete(len - 1, len);
						StringBuffer names = new StringBuffer();
						if (ignoreNames != null) {
							for (String name : ignoreNames) {
								names.append(name).append("、");
							}
						}
						for (String name : userNames) {
							names.append(name).append("、");
						}
						int nLen = names.length();
						// Drops the trailing separator; userNames has the same non-zero size as
						// userIds, so names is never empty here.
						names.delete(nLen - 1, nLen);
						createRoom(ids.toString(), names.toString());
					}
				} else {
					// No ignore list: a single pick asks the server for the room with that user
					// via GetRoom.
					if (userIds.size() == 1) {
						loadRoom(userIds.get(0));
					} else {
						StringBuffer ids = new StringBuffer();
						for (Integer id : userIds) {
							ids.append(id).append(",");
						}
						// The current user is appended last with no trailing comma to trim, e.g.
						// picks 5 and 9 by user 1 give "5,9,1".
						ids.append(userInfo.UserId);

						StringBuffer names = new StringBuffer();
						for (String name : userNames) {
							names.append(name).append("、");
						}
						names.append(userInfo.NickName);
						createRoom(ids.toString(), names.toString());
					}
				}
			}

		} else {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * Sends GetRoom for this user id; JoinFriendRoomListener handles the reply.
	 */
	private void loadRoom(int userId) {
		ToastUtils.log("MyTest", "获取Room及Members");
		String url = ApiClient.buildChatUrl("/chat.aspx");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "GetRoom");
		params.put("userId", userId + "");

		HttpRequests.sendRequest(Request.Method.POST, activity, url, params,
				new JoinFriendRoomListener(this), null,
				RoomInfo.class, loadingDialog);
	}

	/**
	 * Posts CreateChatRoom with the comma-joined ids and joined names; CreateRoomListener stores
	 * the returned room and opens it.
	 */
	private void createRoom(String ids, String names) {
		ToastUtils.log("MyTest", "获取chatroom");
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		String url = ApiClient.buildChatUrl("/chat.aspx");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "CreateChatRoom");
		params.put("toUserIds", ids);
		params.put("name", names);

		HttpRequests.sendRequest(Request.Method.POST, activity, url, params,
				new CreateRoomListener(this), null,
				RoomInfo.class, loadingDialog);
	}

	/**
	 * Posts JoinRoom for roomId with the comma-joined ids, or only toasts when roomId is empty.
	 * JoinRoomListener passes the returned members to addMembers.
	 */
	private void joinRoom(String roomId, String userIds) {
		ToastUtils.log("MyTest", "Join chatroom");
		if (StringUtils.isEmpty(roomId)) {
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.get_room_fail)
					);
		} else {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String url = ApiClient.buildChatUrl("/chat.aspx");

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("method", "JoinRoom");
			params.put("roomId", roomId);
			params.put("joinUserIds", userIds);

			HttpRequests.sendRequest(Request.Method.POST, activity, url, params,
					new JoinRoomListener(this), null,
					RoomMemberInfo.class, loadingDialog);
		}
	}

	/**
	 * Runs DataTask action 8 on the chat database with a one-item list holding the room; onResult
	 * case 8 then opens ChatMainActivity with the room field rather than this parameter.
	 */
	void openChatRoom(ChatRoom room) {

		DataTask task = new DataTask(8, chatClient, this);
		List list = new ArrayList();
		list.add(room);
		task.execute(list);

	}

	/**
	 * Runs DataTask action 9 with the member list; onResult case 9 finishes with RESULT_OK.
	 */
	void addMembers(List members) {
		DataTask task = new DataTask(9, chatClient,
				this);
		task.execute(members);
	}

	@Override
	public void onResult(ResultObject result) {
		if (result != null) {
			switch (result.getAction()) {
			case 8:
				BuilderIntent intent = new BuilderIntent(activity,ChatMainActivity.class).putExtra("room", room);
				activity.startActivity(intent);
				finish();
				break;
			case 9:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Requests one page of PAGE_SIZE friends; e.g. page 2 appends "&pageSize=10&pageIndex=2" to
	 * the base URL. FriendsPageListener is told the page so it can tell a refresh from an append.
	 */
	public void loadFriends(int page) {
		loadingDialog.show();
		String url = RequestUrls.buildBasicUrl(activity,"/sns/MyAppFriends.aspx");
		url += "&pageSize=" + PAGE_SIZE + "&pageIndex=" + page;
		ApiClient.getTyped(activity, url, null,
				new FriendsPageListener(this, page), FriendInfoModel.class, loadingDialog);
	}

	/**
	 * Returns true only when canLoadMore is set and the end is not reached; at the end it hides
	 * the footer and shows the bottom toast once.
	 */
	final boolean shouldLoadMore() {
		boolean ret = false;
		if (canLoadMore) {
			if (reachedEnd) {// 到底了
				footLoading.setVisibility(View.GONE);
				if (bottomToastShown == false) {
					ToastUtils.showToast(activity, getResources().getString(R.string.to_bottom));
					bottomToastShown = true;
				}
			} else {
				ret = true;
			}
		}
		return ret;
	}
}
