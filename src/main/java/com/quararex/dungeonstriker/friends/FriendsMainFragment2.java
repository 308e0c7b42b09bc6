/*
 * Keeps one shared instance of a friends screen that pages friends from the server under a
 * three-row header and deletes a row through the list widget's own delete button. onCreate
 * registers a receiver for two app broadcast actions. onDestroy unregisters it and clears the
 * shared instance, so the next newInstance builds a new fragment. loadFriends either fetches one
 * page or, in refresh mode, fetches every page up to the given one in a single request; replies go
 * to listener classes handed this fragment. refreshFriends, checkLoggedIn and loadUserInfo first
 * look up the stored user under "user_info2" and act on whether one exists.
 */
package com.quararex.dungeonstriker.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.DataTask;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.friends.adapter.FriendListAdapter2;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.main.MyApplication;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utility.DismissPullToRefreshListView;
import com.quararex.dungeonstriker.utility.RefreshableListView;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.quararex.dungeonstriker.data.ChatDatabase;

public class FriendsMainFragment2 extends BaseFragment implements
		View.OnClickListener, MainTabActivity.NumberListener, RefreshableListView.DelButtonListener {

	/** Request code for the friend demand list. */
	public static final int REQUEST_DEMAND = 1;

	/**
	 * Result code from the demand list; here it makes onActivityResult rerun loadUserInfo.
	 */
	public static final int RESULT_REFRESH = 2;

	/** Number of friends per page. */
	private static final int PAGE_SIZE = 10;

	/**
	 * One shared instance, which newInstance hands back on every call until it is destroyed.
	 */
	private static FriendsMainFragment2 instance;
	
	PreferenceHelper userHelper;

	DismissPullToRefreshListView friendListView;

	ArrayList<FriendInfoModel.BaseFriendInfo> friendList;

	FriendListAdapter2 friendAdapter;

	private RelativeLayout demandLayout;

	private RelativeLayout recommendLayout;

	private RelativeLayout findFriendsLayout;

	TextView demandNumView;

	LinearLayout loadingFooter;

	/**
	 * Current page, starting at 1; in refresh mode loadFriends multiplies the page it is given by
	 * PAGE_SIZE to fetch everything shown so far.
	 */
	int pageIndex = 1;

	int demandCount = 0;

	/**
	 * This flag and reachedEnd are read by shouldLoadMore; this class never assigns either after
	 * construction.
	 */
	boolean canLoadMore = true;

	boolean reachedEnd = false;
	
	private boolean bottomToastShown = false;

	/** When set, the end-of-list check is skipped. */
	boolean loadingDisabled = false;


	/**
	 * Reuses the single instance. Arguments are set only when it is first created: an added
	 * fragment refuses new ones.
	 */
	public static FriendsMainFragment2 newInstance(int position) {
		if (instance == null) {
			instance = new FriendsMainFragment2();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			instance.setArguments(bundle);
		}
		return instance;
	}

    /**
     * With a stored user, reloads page 1 without the dialog and reruns the badge task. Without
     * one, empties the list and ends the pull-to-refresh animation so its indicator does not keep
     * spinning.
     */
    public void refreshFriends() {
		if (User.getUserInfo(activity, userHelper, "user_info2") != null) {
		 loadFriends(1,true, false);
		 loadUserInfo();
		} else {
			// friendList and friendListView are created in onViewCreated, so this branch must not
			// run before the view exists.
			friendList.clear();
			friendAdapter.notifyDataSetChanged();
			friendListView.onRefreshComplete();
		}
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sends an analytics event each time the fragment is created.
		MobclickAgent.onEvent(activity, "m2_contract");
		userHelper = PreferenceHelper.getInstance(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
		filter.addAction("com.dna.dnaapp.ACTION_LOGIN_STATUS_CHANGED");
		// Registered here and unregistered in onDestroy. These two calls must stay paired. The
		// app's own broadcasts only: not exported where the platform asks for the flag.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(loginReceiver, filter);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.friend_info_list_layout2, container,
				false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created before the first loadFriends call below, which shows it.
		loadingDialog = new LoadingDialog(activity);
		friendList = new ArrayList<FriendInfoModel.BaseFriendInfo>();
		friendListView = (DismissPullToRefreshListView) view
				.findViewById(R.id.friend_lv);
		// Only a pull down from the top refreshes; later pages come through the last-item-visible
		// listener.
		friendListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		View headerView = LayoutInflater.from(activity).inflate(
				R.layout.friend_list_header_layout, null);
		demandLayout = (RelativeLayout) headerView
				.findViewById(R.id.friend_list_header_demand_rl);
		demandLayout.setOnClickListener(this);
		recommendLayout = (RelativeLayout) headerView
				.findViewById(R.id.friend_list_header_recommend_rl);
		recommendLayout.setOnClickListener(this);
		findFriendsLayout = (RelativeLayout) headerView
				.findViewById(R.id.friend_list_header_findFriends_rl);
		findFriendsLayout.setOnClickListener(this);
		demandNumView = (TextView) headerView
				.findViewById(R.id.friend_list_header_demand_num_tv);
		((RefreshableListView) friendListView.getRefreshableView())
				.addHeaderView(headerView);
		loadingFooter = (LinearLayout) view
				.findViewById(R.id.listview_foot_loading_ll);
		loadingFooter.setVisibility(View.GONE);
		// initListView sets the adapter only after the header above has been added, because older
		// ListView releases reject addHeaderView once an adapter is set.
		initListView();
		// First load: page 1, with the dialog, in normal paging mode.
		loadFriends(1, true, false);
	}

	private void initListView() {
		friendListView
				.setOnRefreshListener(new FriendsMainRefreshListener(this));
		friendListView
				.setOnLastItemVisibleListener(new FriendsMainLastItemListener(
						this));
		friendListView
				.setOnItemClickListener(new FriendsMain2ItemClickListener(this));

		((RefreshableListView) friendListView.getRefreshableView())
				.setDelButtonClickListener(this);
		((RefreshableListView) friendListView.getRefreshableView())
				.setItemLongClickDel(true);

		// Deletion reaches this fragment through the DelButtonListener methods registered just
		// above, so the adapter gets no item-action listener.
		friendAdapter = new FriendListAdapter2(activity);
		friendAdapter.setEditable(true);
		friendListView.setAdapter(friendAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reruns the chat-database badge task on every resume.
		loadUserInfo();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Without a stored user, sends message 1 to the handler and returns false so the caller can
	 * stop; with one, returns true.
	 */
	final boolean checkLoggedIn() {
		if (User
				.getUserInfo(activity, userHelper, "user_info2") == null) {
			handler.sendEmptyMessage(1);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Runs a chat database task for topic "1019" when a user is logged in.
	 */
	public void loadUserInfo() {
		User.UserInfo user = User.getUserInfo(activity, userHelper,
				"user_info2");
		if (user != null) {
			List<String> topicIds = new ArrayList<String>();
			topicIds.add("1019");
			// The database is looked up by the stored user's id.
			ChatDatabase conn = MyApplication
					.getChatDatabase(activity, user.UserId);
			// The task's result goes to FriendsMainBadgeListener, which is given this fragment.
			new DataTask(18,
					conn, new FriendsMainBadgeListener(this))
					.execute(topicIds);
		}
	}

	public void loadFriendCount() {
		String url = RequestUrls.buildBasicUrl(activity,
				"/MessageBox/FriendCount.aspx");
		// The reply is handled by FriendsMain2CountListener, not here.
		ApiClient.getTyped(activity, url, null,
				new FriendsMain2CountListener(this), ReturnModel.class, null);
	}

	/**
	 * @param pageIndex
	 * @param showDialog
	 * @param refresh
	 */
	public void loadFriends(int pageIndex, boolean showDialog,boolean refresh) {
		if (showDialog)
			loadingDialog.show();
		String url = RequestUrls.buildBasicUrl(activity,
				"/sns/MyAppFriends.aspx");
		url += "&pageSize=" + PAGE_SIZE + "&pageIndex=" + pageIndex;
		// Refresh mode replaces the URL built above with one page that spans every page so far.
		// Example: pageIndex 3 gives pageIndex=1&pageSize=30 instead of pageSize=10&pageIndex=3,
		// so the rows of pages 1 to 3 come back in one reply.
		if (refresh) {
			url = RequestUrls.buildBasicUrl(activity,
					"/sns/MyAppFriends.aspx");
			url += "&pageIndex=" +1 + "&pageSize=" + (pageIndex*PAGE_SIZE);
			
		}
		// Both the page number and the mode go to the listener that handles the reply.
		ApiClient.getTyped(activity, url, null, new FriendsMain2LoadListener(
				this, pageIndex,refresh), FriendInfoModel.class, loadingDialog);
	}

	final boolean shouldLoadMore() {
		if (!canLoadMore) {
			return false;
		}
		// With loadingDisabled set, true is returned whenever canLoadMore holds. Otherwise, for
		// example, pageIndex 3 with 15 friends (fewer than 20) hides the footer and returns false.
		if (!loadingDisabled
				&& (friendList == null || friendList.size() < (pageIndex - 1) * PAGE_SIZE || reachedEnd)) {
			loadingFooter.setVisibility(View.GONE);
			// The flag is never reset in this class, so the end toast shows at most once for as
			// long as this shared instance lives.
			if (!bottomToastShown) {
				ToastUtils.showToast(activity,
						getResources().getString(R.string.to_bottom));
				bottomToastShown = true;
			}
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration in onCreate; a receiver left registered would leak along with
		// the activity.
		activity.unregisterReceiver(loginReceiver);
		pageIndex = 1;
		// Only the current shared instance clears the field, so destroying a stale fragment does
		// not drop a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_list_header_demand_rl:
			// The demand row opens the list whatever demandCount holds.
			startActivityForResult(new Intent(activity,
					FriendDemandListActivity.class), REQUEST_DEMAND);
			break;
		case R.id.friend_list_header_recommend_rl:
			new BuilderIntent(activity, RecommendFriendsViewPager.class).start();
			break;
		case R.id.friend_list_header_findFriends_rl:
			new BuilderIntent(activity, FindFriendsActivity.class).start();
			break;
		default:
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_DEMAND:
			// Result 2 reruns only the badge task; result 4 reloads page 1 with the dialog and
			// then reruns it.
			switch (resultCode) {
			case RESULT_REFRESH:
				loadUserInfo();
				break;
			case 4:
				loadFriends(1, true, false);
				loadUserInfo();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	private void deleteFriend(final int userId, final int pos) {
		String url = RequestUrls.buildBasicUrl(activity,
				"/sns/DelFriend.aspx");
		url += "&fUserId=" + userId;
		// pos is already a friendList index, with header rows removed by onDelClick; it travels
		// with the request so the reply handler knows which row the request concerns.
		ApiClient.getTyped(activity, url, null, new FriendsMain2DeleteListener(
				this, pos), ReturnModel.class, null);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// When the page is hidden, any popup open on the list is dismissed so it does not stay
		// over another page; the view itself stays visible.
		if (!menuVisible && friendListView != null) {
			((RefreshableListView) friendListView.getRefreshableView())
					.dismissPopup();
			ToastUtils.log("MyTest", "setMenuVisibility try to dismiss popwindow");
		}
	}

	@Override
	public void onNumberChanged(int count) {
		// count is ignored; the badge task reruns only once the header view and the activity
		// exist.
		if (demandNumView != null && activity != null) {
			loadUserInfo();
		}
	}

	@Override
	public void onDelClick(int position) {
		// position counts header rows too, so they are subtracted. Example: with one header,
		// position 3 maps to friendList index 2, while position 0 maps to -1 and is ignored.
		int head = ((RefreshableListView) friendListView.getRefreshableView())
				.getHeaderViewsCount();
		int pos = position - head;
		if (pos >= 0 && friendList != null && friendList.size() > pos) {
			FriendInfoModel.BaseFuser user = friendList.get(pos).FUser;
			if (user != null) {
				deleteFriend(user.UserId, pos);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canDelete(int position) {
		// Same mapping as onDelClick: returns false for header rows and for positions past the end
		// of friendList.
		int head = ((RefreshableListView) friendListView.getRefreshableView())
				.getHeaderViewsCount();
		int pos = position - head;
		return pos >= 0 && friendList != null && friendList.size() > pos;
	}
	
	/**
	 * Built together with the fragment, before onCreate registers it.
	 */
	BroadcastReceiver loginReceiver = new FriendsMessageReceiver(this);

	/**
	 * Receives the message that checkLoggedIn sends when no user is stored.
	 */
	Handler handler = new FriendsMainErrorHandler(this);
	
}
