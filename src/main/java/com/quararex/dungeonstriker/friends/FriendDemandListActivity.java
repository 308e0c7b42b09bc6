/*
 * Activity listing incoming friend requests. onCreate builds a list with pulling disabled, then
 * loadInvites fetches the invitations for DemandListResponseListener. Row actions pass through
 * onItemAction to respondToInvite, where 1 accepts and 2 ignores the request of the user at that
 * position in friends. DemandRemoveResponseListener handles the reply.
 */
package com.quararex.dungeonstriker.friends;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.friends.adapter.DemandFriendAdapter;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;

@SuppressLint("InlinedApi")
public class FriendDemandListActivity extends BaseActivity implements OnItemActionListener {
	private static final int REQUEST_CODE = 10;

	/**
	 * 好友请求列表
	 */
	PullToRefreshListView listView;
	
	TextView emptyView;

	/**
	 * respondToInvite reads the inviter's id from this list, so row positions must index into it.
	 */
	ArrayList<FriendInfoModel.BaseFriendInfo> friends;

	DemandFriendAdapter adapter;

	int page = 1;
	int offset = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_demand_list_layout);
		// Created before loadInvites, which shows it at once when showLoading is true.
		loadingDialog = new LoadingDialog(activity);

		titleView.setText(activity.getResources().getString(R.string.demand_friend_label));

		friends = new ArrayList<FriendInfoModel.BaseFriendInfo>();

		listView = (PullToRefreshListView) findViewById(R.id.friend_lv);
		// Pulling is disabled, so the refresh listener set in initListView is not fired by a pull
		// gesture.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		emptyView = (TextView)findViewById(R.id.friend_empty_tv);
		listView.setEmptyView(emptyView);
		
		initListView();

		loadInvites(1, true);
	}

	private void initListView() {
		listView.setOnRefreshListener(new DemandListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new DemandListLastItemListener(this));
		listView.setOnItemClickListener(new DemandItemClickListener(this));
		
		adapter = new DemandFriendAdapter(activity);
		adapter.setItemActionListener(this);
		listView.setAdapter(adapter);
	}
		

	public void loadInvites(int p, boolean showLoading) {
		// p goes only to the response listener; the request URL has no page parameter.
		if (showLoading) {
			loadingDialog.show();
		}
		String urlPath = RequestUrls.buildBasicUrl(activity, "/sns/GetInviteList.aspx");
		ApiClient.getTyped(activity, urlPath, null, new DemandListResponseListener(this, p), FriendInfoModel.class, loadingDialog);
	}

	
	public void respondToInvite(int action, int position) {
		// The dialog is shown before the action and position are checked, so the early exit below
		// has to dismiss it.
		if (loadingDialog != null) {
			loadingDialog.show();
		}

		String urlPath = null;
		switch (action) {
			// 接受请求
			case 1:
				urlPath = RequestUrls.buildBasicUrl(activity, "/sns/Accept.aspx");
				break;
			// 忽略请求
			case 2:
				urlPath = RequestUrls.buildBasicUrl(activity, "/sns/Ignore.aspx");
				break;
		}
		
		// An action other than 1 or 2 leaves urlPath null, and a position past the end of friends
		// has no inviter; both stop here.
		if (urlPath == null || friends.size() <= position){
			loadingDialog.dismiss();
			return;
		}
		
		// For example, accepting the request of user 55 appends &inviter=55 to the Accept URL.
		urlPath += "&inviter=" + friends.get(position).FUser.UserId;
		ApiClient.getTyped(activity, urlPath, null, new DemandRemoveResponseListener(this, position, action), ReturnModel.class, loadingDialog);
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	public void onItemAction(int action, int position) {
		// Every action is forwarded; respondToInvite drops any action other than 1 and 2.
		respondToInvite(action, position);
	}
}
