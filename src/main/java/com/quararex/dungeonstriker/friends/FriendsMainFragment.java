/*
 * Shows a paged, pull-to-refresh list of friends fetched from the server, under a header whose
 * three rows open FriendDemandListActivity, RecommendFriendsViewPager and FindFriendsActivity.
 * onViewCreated builds the list, header and footer and wires the listener objects, then requests
 * page 1 and the friend count. Replies arrive in separate listener classes that are handed this
 * fragment. The paging fields pageIndex, canLoadMore and reachedEnd feed shouldLoadMore, which
 * decides whether another page may be requested. A row action from the adapter reaches
 * onItemAction, which calls deleteFriend with that row's user id and index.
 */
package com.quararex.dungeonstriker.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.friends.adapter.FriendListAdapter2;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.main.BaseFragment;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utility.BuilderIntent;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

import java.util.ArrayList;

public class FriendsMainFragment extends BaseFragment implements
		View.OnClickListener, MainTabActivity.NumberListener, OnItemActionListener {

	/** Request code for the friend demand list. */
	public static final int REQUEST_DEMAND = 1;

	/**
	 * Result code from the demand list that makes onActivityResult refetch only the friend count.
	 */
	public static final int RESULT_REFRESH = 2;

	/** Number of friends per page. */
	private static final int PAGE_SIZE = 10;

	PreferenceHelper userHelper;

	PullToRefreshListView friendListView;

	ArrayList<FriendInfoModel.BaseFriendInfo> friendList;

	FriendListAdapter2 friendAdapter;

	private RelativeLayout demandLayout;

	private RelativeLayout recommendLayout;

	private RelativeLayout findFriendsLayout;

	TextView demandNumView;

	LinearLayout loadingFooter;

	/**
	 * Page last requested, starting at 1; shouldLoadMore expects at least (pageIndex - 1) *
	 * PAGE_SIZE friends in the list before it allows another page.
	 */
	int pageIndex = 1;

	int demandCount = 0;

	boolean canLoadMore = true;

	boolean reachedEnd = false;
	
	private boolean bottomToastShown = false;

	/**
	 * Stores position in the arguments bundle under "position"; nothing in this class reads it
	 * back.
	 */
	public static FriendsMainFragment newInstance(int position) {
		FriendsMainFragment pageFragment = new FriendsMainFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		pageFragment.setArguments(bundle);
		return pageFragment;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHelper = PreferenceHelper.getInstance(activity);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.friend_info_list_layout, container,false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The dialog must exist before loadFriends(1, true) below, which calls show() on it.
		loadingDialog = new LoadingDialog(activity);
		friendList = new ArrayList<FriendInfoModel.BaseFriendInfo>();
		friendListView = (PullToRefreshListView)view.findViewById(R.id.friend_lv);
		// Only a pull down from the top refreshes; further pages come through the
		// last-item-visible listener set in initListView.
		friendListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		View headerView = LayoutInflater.from(activity).inflate(R.layout.friend_list_header_layout, null);
		demandLayout = (RelativeLayout) headerView.findViewById(R.id.friend_list_header_demand_rl);
		demandLayout.setOnClickListener(this);
		recommendLayout = (RelativeLayout) headerView.findViewById(R.id.friend_list_header_recommend_rl);
		recommendLayout.setOnClickListener(this);
		findFriendsLayout = (RelativeLayout) headerView.findViewById(R.id.friend_list_header_findFriends_rl);
		findFriendsLayout.setOnClickListener(this);
		demandNumView = (TextView) headerView.findViewById(R.id.friend_list_header_demand_num_tv);
		// The header goes onto the inner ListView before initListView sets the adapter, because
		// older ListView releases reject addHeaderView once an adapter is set.
		friendListView.getRefreshableView().addHeaderView(headerView);
		loadingFooter = (LinearLayout)view.findViewById(R.id.listview_foot_loading_ll);
		loadingFooter.setVisibility(View.GONE);
		initListView();
		// Runs after initListView so that the adapter and listeners exist before the first reply
		// can come back.
		loadFriends(1, true);
		loadFriendCount();
	}

	@SuppressWarnings("deprecation")
	private void initListView() {
		friendListView
				.setOnRefreshListener(new FriendsMainRefreshListener2(this));
		friendListView
				.setOnLastItemVisibleListener(new FriendsMainLastItemListener2(
						this));
		friendListView
				.setOnItemClickListener(new FriendsMainItemClickListener(this));
		friendListView.getRefreshableView().setOnItemLongClickListener(new FriendsMainItemLongClickListener(this));
		friendAdapter = new FriendListAdapter2(activity);
		// This fragment becomes the adapter's item-action listener, so row actions end in
		// onItemAction and a delete.
		friendAdapter.setEditable(true);
		friendAdapter.setListener(this);
		friendListView.setAdapter(friendAdapter);
	}

	public void loadFriendCount() {
		String url = RequestUrls.buildBasicUrl(activity,
				"/MessageBox/FriendCount.aspx");
		// The reply is handled by FriendsMainCountListener, not here.
		ApiClient.getTyped(activity, url, null,
				new FriendsMainCountListener(this), ReturnModel.class, null);
	}

	/**
	 * @param pageIndex
	 * @param showDialog
	 */
	public void loadFriends(int pageIndex,
			boolean showDialog) {
		if (showDialog)
			loadingDialog.show();
		String url = RequestUrls.buildBasicUrl(activity,
				"/sns/MyAppFriends.aspx");
		// The parameter pageIndex goes into the URL, not the field, which this method leaves
		// untouched; the listener is told which page was asked for. Example: loadFriends(3, false)
		// asks for pageSize=10&pageIndex=3.
		url += "&pageSize=" + PAGE_SIZE + "&pageIndex=" + pageIndex;
		ApiClient.getTyped(activity, url, null, new FriendsMainLoadListener(
				this, pageIndex), FriendInfoModel.class, loadingDialog);
	}

	final boolean shouldLoadMore() {
		if (!canLoadMore) {
			return false;
		}
		// A short list means the last page came back incomplete. Example: pageIndex 3 expects at
		// least 20 friends, so with 15 the footer is hidden and false is returned. A null list is
		// treated the same way.
		if (friendList == null || friendList.size() < (pageIndex - 1) * PAGE_SIZE || reachedEnd) {
			loadingFooter.setVisibility(View.GONE);
			// The end-of-list toast appears at most once for this fragment instance, since nothing
			// in this class resets the flag.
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
	
		// Puts the page counter back to its starting value once the fragment is destroyed.
		pageIndex = 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_list_header_demand_rl:
			// demandCount starts at 0, so the demand row only shows a toast until something raises
			// the count.
			if (demandCount > 0) {
				startActivityForResult(new Intent(activity,
						FriendDemandListActivity.class), REQUEST_DEMAND);
			} else {
				ToastUtils
						.showToast(
								activity,
								activity.getResources().getString(
										R.string.no_demand_friend_label));
			}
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
			// Result 2 refreshes only the count; result 4 reloads page 1 with the dialog and then
			// the count.
			switch (resultCode) {
			case RESULT_REFRESH:
				loadFriendCount();
				break;
			case 4:
				loadFriends(1, true);
				loadFriendCount();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	private void deleteFriend(final int userId,final int position) {
		String url = RequestUrls.buildBasicUrl(activity,
				"/sns/DelFriend.aspx");
		url += "&fUserId=" + userId;
		// The row index travels with the request, so the reply handler knows which entry the
		// deleted friend occupied.
		ApiClient.getTyped(activity, url, null, new FriendsMainDeleteListener(this,position),
				ReturnModel.class, null);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		View view = getView();
		if (view != null) {
			// Hides the whole root view while this is not the menu-visible page; before
			// onCreateView there is no view and nothing happens.
			view.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public void onItemAction(int action, int index) {
		// Any action value leads to a delete. An index at or past the end of the list, or a row
		// without FUser, is ignored.
		if (friendList != null && friendList.size() > index) {
			FriendInfoModel.BaseFuser user = friendList.get(index).FUser;
			if (user != null) {
				deleteFriend(user.UserId,index);
			}
		}
	}

	@Override
	public void onNumberChanged(int count) {
		// The count argument is unused; the count is fetched again from the server, but only once
		// the header view and the activity exist.
		if (demandNumView != null && activity != null){
			loadFriendCount();
		}
	}
	
}
