/*
 * Searches users by nickname and lists the results page by page; a row action sends an add-friend
 * request for that user. onCreate sets up the views and listener objects, and search-bar, click,
 * scroll and item events go to listener classes that are handed this activity. loadSearchResults
 * sends one page request for the current keyword. canLoadMore combines hasMore, reachedEnd and the
 * list size to decide whether another page may be fetched.
 */
package com.quararex.dungeonstriker.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.friends.adapter.FriendSearchAdapter;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utility.OnItemActionListener;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.utils.UrlEncoder;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.quararex.dungeonstriker.widgets.SearchBarView;

import java.util.ArrayList;

/**
 * 搜索好友
 */
public class FriendsSearchActivity extends BaseActivity implements OnItemActionListener {

	/** The search Request. */
	public static final int REQUEST_SEARCH = 11;
	
	/** Number of results per page. */
	private static final int PAGE_SIZE = 10;
	
	private SearchBarView searchBar;
	
	PullToRefreshListView listView;
	
	ArrayList<FriendInfoModel.BaseFriendInfo> friendList;
	
	FriendSearchAdapter friendAdapter;
	
	TextView emptyView;

	LinearLayout loadingFooter;
	
	/**
	 * KeyWord
	 */
	String keyword;
	
	/**
	 * 当前页面
	 */
	int pageIndex = 1;
	
	/**
	 * Cleared at the start of every loadSearchResults call, so canLoadMore refuses further pages
	 * until something sets it true again.
	 */
	boolean hasMore = true;
	
	boolean reachedEnd = false;

	private boolean bottomToastShown = false;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		friendList = new ArrayList<FriendInfoModel.BaseFriendInfo>();
		setContentView(R.layout.news_search_list);
		leftButton.setVisibility(View.VISIBLE);
		
		titleView.setText(activity.getResources()
				.getString(R.string.find_news) + "好友");
	
		initViews();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the page counter once the activity is destroyed.
		pageIndex = 1;
	}
	
	private void initViews() {
		searchBar = (SearchBarView) findViewById(R.id.search_bar);
		
		findViewById(R.id.search_text).setOnClickListener(new FriendsSearchClickListener(this));
		
		searchBar.setHint(getResources().getString(R.string.news_search_hint_label));
		searchBar
				.setSearchListener(new FriendsSearchBarListener(this));
		
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		// All pull gestures are off; further pages come only through the last-item-visible
		// listener.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		loadingFooter = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
		loadingFooter.setVisibility(View.GONE);
		emptyView = (TextView)findViewById(R.id.news_empty_tv);
		// The empty view takes the list's place while the adapter has no rows.
		listView.setEmptyView(emptyView);
		
		// Created before any search can run, since loadSearchResults may show it.
		loadingDialog = new LoadingDialog(activity);
		initListView();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for REQUEST_SEARCH that carries data is handled; the returned "models"
		// list replaces friendList as a whole.
		if (resultCode == RESULT_OK && requestCode == REQUEST_SEARCH && data != null){
			friendList = data.getParcelableArrayListExtra("models");
			friendAdapter.setFriends(friendList);
			friendAdapter.notifyDataSetChanged();
			// Scrolls back to selectedPosition, which stays -1 unless it is set elsewhere.
			listView.getRefreshableView().setSelection(selectedPosition);
		}
	}
	
	private void initListView() {
		listView.setOnRefreshListener(new FriendsSearchRefreshListener(this));
		listView.setOnLastItemVisibleListener(new FriendsSearchLastItemListener(this));
		listView.setOnItemClickListener(new FriendsSearchItemClickListener(this));
		friendAdapter = new FriendSearchAdapter(activity,friendList);
		friendAdapter.setFriends(friendList);
		friendAdapter.setItemActionListener(this);
		listView.setAdapter(friendAdapter);
	}

	public void loadSearchResults(int pageIndex, boolean showDialog) {
		hasMore = false;
		if (showDialog)
			loadingDialog.show();
		String url = RequestUrls.buildBasicUrl(activity,
				"/sns/Search.aspx");
		// Example: loadSearchResults(2, false) asks for pageSize=10&pageIndex=2 plus the encoded
		// keyword.
		url += "&pageSize=" + PAGE_SIZE+"&pageIndex=" + pageIndex + "&nickname=" + UrlEncoder.encode(keyword);
		ApiClient.getTyped(activity, url, null, new FriendsSearchLoadListener(this, pageIndex), FriendInfoModel.class, loadingDialog);
	}
	
	final boolean canLoadMore() {
		if (hasMore) {
			// Example: pageIndex 2 needs at least 10 results already listed. With 7, the footer is
			// hidden, the end toast shows (at most once for this activity) and false is returned.
			if (friendList != null && friendList.size() >= (pageIndex - 1) * PAGE_SIZE && !reachedEnd) {
				return true;
			} else {
				loadingFooter.setVisibility(View.GONE);
				if (!bottomToastShown){
				ToastUtils.showToast(activity,
						getResources().getString(R.string.to_bottom));
				bottomToastShown = true;
				}
				return false;
			}
		} else {
			return false;
		}
	}
		
	/**
	 * Row to return to after a REQUEST_SEARCH result; starts at -1.
	 */
	int selectedPosition = -1;

	@SuppressWarnings("deprecation")
	@Override
	public void onItemAction(int action, final int index) {
		switch (action) {
		// Only action 3 is handled, and only when the index is below the list size.
		case 3:
			if (friendList != null && friendList.size() > index) {
				int userId = friendList.get(index).FUser.UserId;
				if (loadingDialog != null){
					loadingDialog.show();
				}
				String url = RequestUrls.buildBasicUrl(activity,
						"/sns/AddFriend.aspx");
				// The chosen user's id goes into the add request with type=3; the row index is
				// handed to FriendsSearchAddListener for the reply.
				url += "&fUserId=" + userId + "&type=3";
				ApiClient.getTyped(activity, url, null, new FriendsSearchAddListener(this,index), ReturnModel.class, loadingDialog);
			}
			break;

		default:
			break;
		}
	}
	
}
