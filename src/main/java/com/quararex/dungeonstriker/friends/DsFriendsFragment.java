/*
 * Fragment listing either game friends or guild members, chosen by the friendType passed to
 * newInstance: 1 or 2, and any other value loads nothing. onCreate prepares the loading dialog,
 * and onCreateView builds the list and starts the first load. Load responses go to
 * DsFriendsLoadListener. Row actions arrive through onItemAction: action 3 sends a friend request
 * and action 4 sends to the friend's first game character. Both actions are guarded by a bounds
 * check on the friends list.
 */
package com.quararex.dungeonstriker.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.friends.adapter.FriendListAdapter;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;

public class DsFriendsFragment extends BaseFragment implements OnItemActionListener {
	private final static int PAGE_SIZE = 10;

	/**
	 * Set only by newInstance, directly on the field rather than through fragment arguments; 1
	 * means game friends and 2 means guild members.
	 */
	int friendType;

	PreferenceHelper friendService;

	PullToRefreshListView listView;

	TextView emptyView;

	/**
	 * FriendListAdapter is built on this same list object, so it has to exist before initListView
	 * runs.
	 */
	ArrayList<FriendInfoModel.BaseFriendInfo> friends;

	FriendListAdapter adapter;

	int page = 1;

	public static DsFriendsFragment newInstance(int friendType) {
		DsFriendsFragment fragment = new DsFriendsFragment();
		fragment.friendType = friendType;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		friendService = PreferenceHelper.getInstance(activity);
		// Created here so the dialog already exists when onCreateView calls loadFriends.
		loadingDialog = new LoadingDialog(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.friend_demand_list_layout, container, false);
		friends = new ArrayList<FriendInfoModel.BaseFriendInfo>();
		listView = (PullToRefreshListView) view.findViewById(R.id.friend_lv);
		// Pulling is disabled, so the refresh listener set in initListView is not fired by a pull
		// gesture.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		emptyView = (TextView) view.findViewById(R.id.friend_empty_tv);
		listView.setEmptyView(emptyView);

		// Runs after friends is created because the adapter is constructed with that list.
		initListView();

		//加载好友数据
		loadFriends(1, true);

		return view;
	}

	private void initListView() {
		listView.setOnRefreshListener(new DsFriendsRefreshListener(this));
		listView.setOnLastItemVisibleListener(new DsFriendsLastItemListener(this));
		listView.setOnItemClickListener(new DsFriendsItemClickListener(this));

		adapter = new FriendListAdapter(activity, friends);
		adapter.setItemActionListener(this);
		listView.setAdapter(adapter);

	}
	
	public void loadFriends(int p, boolean showLoading) {
		String urlPath = null;
		// The type picks the endpoint. The page number p is passed only to the response listener;
		// the request URL carries no page parameter.
		if (friendType == 1) {
			urlPath = RequestUrls.buildBasicUrl(activity, "/sns/GetGameFriends.aspx");
		} else if (friendType == 2) {
			urlPath = RequestUrls.buildBasicUrl(activity, "/sns/GetGuildMembers.aspx");
		} else {
			return;
		}
		// With showLoading false, a load runs without showing the dialog, though the dialog is
		// still handed to ApiClient.
		if (loadingDialog != null && showLoading) {
			loadingDialog.show();
		}
		ApiClient.getTyped(activity, urlPath, null, new DsFriendsLoadListener(this, p), FriendInfoModel.class, loadingDialog);
	}

	public void addFriend(int position) {
		// Positions past the end of the list send nothing.
		if (friends != null && friends.size() > position) {
			int friendId = friends.get(position).FUser.UserId;
			// The request type mirrors friendType: 1 gives 1, 2 gives 2, and anything else gives
			// 4.
			int type = 4;
			if (this.friendType == 1) {
				type = 1;
			} else if (this.friendType == 2) {
				type = 2;
			}
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			String urlPath = RequestUrls.buildBasicUrl(activity, "/sns/AddFriend.aspx");
			// For example, friend 123 from the guild list appends &fUserId=123&type=2.
			urlPath += "&fUserId=" + friendId + "&type=" + type;
			ApiClient.getTyped(activity, urlPath, null, new FriendAddResponseListener(this, position), ReturnModel.class, loadingDialog);
		}
	}

	public void sendToCharacter(int position) {
		if (friends != null && friends.size() > position) {
			// Only the friend's first character is used; with none listed, nothing is sent.
			ArrayList<FriendInfoModel.BaseCharacter> characters = friends.get(position).FUser.Characters;
			if (characters == null || characters.size() == 0) {
				return;
			}

			long characterId = characters.get(0).CharacterId;

			String sndaId = characters.get(0).SndaId;
			// A missing or empty sndaId, or a non-positive character id, returns before the dialog
			// is shown, so no dismissal is needed.
			if (sndaId == null || "".equals(sndaId) || characterId <= 0) {
				return;
			}

			if (loadingDialog != null) {
				loadingDialog.show();
			}

			String urlPath = RequestUrls.buildBasicUrl(activity, "/sns/send.aspx");
			urlPath += "&characterId=" + characterId + "&sndaId=" + sndaId;
			ApiClient.getTyped(activity, urlPath, null, new DsFriendsToastListener(this), ReturnModel.class, loadingDialog);
		}
	}

	@Override
	public void onItemAction(int action, int position) {
		// Action codes other than 3 and 4 are ignored.
		switch (action) {
			// 添加好友
			case 3:
				addFriend(position);
				break;
			// 发送给角色
			case 4:
				sendToCharacter(position);
				break;
			default:
				break;
		}
	}
}
