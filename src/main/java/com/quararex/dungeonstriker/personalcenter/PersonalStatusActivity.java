/*
 * Shows a user's profile header above a paged, pull-to-refresh list of that user's community
 * feeds. onCreate reads the target user from the intent, sets ownership against the signed-in id,
 * builds the header, and then starts two requests. The first is loadUserInfo, whose reply goes to
 * UserInfoResponseListener and ends in bindUserInfo. The second is loadFeeds for page 1. Every
 * request names the user by userName when it is non-empty, else by userId, and sends no user
 * parameter when userId is -1. Paging state lives in pageIndex, isCompleted and
 * isRequestDataEmpty, which canLoadMore checks before loadNextPage.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.community.adapter.ArticleListAdapter;
import com.quararex.dungeonstriker.community.model.Articles;
import com.quararex.dungeonstriker.friends.model.FriendInfoModel;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ScreenUtil;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.ImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class PersonalStatusActivity extends BaseActivity {
	PullToRefreshListView refreshListView;
	ListView listView;
	ArticleListAdapter commentAdapter;
	/**
	 * Keeps feed entries in insertion order. Adding an entry equal to one already held leaves the
	 * set unchanged.
	 */
	LinkedHashSet<Articles.BaseArticle> articleSet = new LinkedHashSet<Articles.BaseArticle>();
	/**
	 * Page last requested. loadNextPage increments it before building the URL, so starting from 1
	 * the first scroll load fetches page 2.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	/**
	 * Set to false whenever a feed request starts; canLoadMore refuses to page while it is false.
	 */
	boolean isCompleted = true;
	/**
	 * loadFeeds resets this to false and loadNextPage leaves it alone. While it is true,
	 * canLoadMore hides the footer and stops paging.
	 */
	boolean isRequestDataEmpty = false;
	/**
	 * Makes the to_bottom toast appear at most once per activity instance; nothing here sets it
	 * back to false.
	 */
	private boolean reachedBottom = false;
	LinearLayout footLoadingLayout;
	TextView footMoreText;
	ProgressBar footProgress;
	View headerView;
	ImageView moreActionView;
	private RelativeLayout headerLayout;
	User.UserInfo userInfo;
	int position = 0;
	boolean isOwner;
	int userId;
	String userName = "";
	ArrayList<FriendInfoModel.BaseFriendInfo> friendModels;
	boolean isUserNameSet=false;
	
	TextView addFriendButton;
	TextView startChatButton;
	public @SuppressLint("HandlerLeak")
	Handler handler = new StatusHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_list2);
		MobclickAgent.onEvent(activity, "m2_personal_status");

		titleView.setText(getString(R.string.slide_persnal_status));
		
		Intent intent = getIntent();
		// position defaults to -1 when the extra is absent, replacing the field's initial 0.
		position = intent.getIntExtra("position", -1);
		friendModels = intent.getParcelableArrayListExtra("models");
		
		// -1 marks a missing user_id extra. The URL builders then fall back to userName, or to no
		// user parameter at all.
		userId = intent.getIntExtra("user_id", -1);
		userName = intent.getStringExtra("user_name");
		// This is only a first guess. UserInfoResponseListener can still set isOwner to true once
		// the server returns the real id, but it never sets it back to false.
		if(userId==prefs.getInt("login_user_id")){
			isOwner = true;
		}else{
			isOwner = false;
		}

		ToastUtils.log(pageName,"ISOWNER="+isOwner+"userId= "+userId+"dsPreference.getInt(login_user_id)="+prefs.getInt("login_user_id"));
		
		if (isOwner) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(getString(R.string.my_favour));
			rightButton.setBackgroundDrawable(null);
			// Only the owner sees the right button, labelled my_favour, with its background
			// drawable removed.
			rightButton.setOnClickListener(new CollectionClickListener(this));
		}else {
			rightButton.setVisibility(View.GONE);
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.community_list);
		
		footLoadingLayout = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
		// The footer starts hidden; canLoadMore hides it again once the data runs out.
		footLoadingLayout.setVisibility(View.GONE);
		footMoreText = (TextView) findViewById(R.id.listview_foot_more_tv);
		footMoreText.setText("加载中");
		
		footProgress = (ProgressBar) findViewById(R.id.listview_foot_progress);
		
		listView = refreshListView.getRefreshableView();
		// The header takes list position 0, so feed rows start at position 1.
		listView.addHeaderView(initHeaderView());
		// User info and the first feed page are requested back to back, and their replies may
		// arrive in either order.
		loadUserInfo(userId);
		refreshListView.setOnRefreshListener(new RefreshListener(this));

		refreshListView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));

		
		loadFeeds(userId, pageSize);
		
	}

	/**
	 * Inflates the header and wires its three click listeners. The info block stays INVISIBLE,
	 * keeping its space, until bindUserInfo has user data.
	 */
	private View initHeaderView() {
		headerView = LayoutInflater.from(activity).inflate(R.layout.personal_center_info_header_layout, null);
		moreActionView = (ImageView) headerView.findViewById(R.id.personal_info_more_action_iv);
		headerLayout = (RelativeLayout) headerView.findViewById(R.id.personal_info_header_rl);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.getScaledHeight(activity, 520, 315)));
		headerLayout.setVisibility(View.INVISIBLE);
		headerLayout.setOnClickListener(new RoleDetailClickListener(this));
		
		addFriendButton = (TextView)headerView.findViewById(R.id.add_friend_btn);
		addFriendButton.setOnClickListener(new UserActionClickListener(this));
		startChatButton = (TextView)headerView.findViewById(R.id.start_chat_btn);
		startChatButton.setOnClickListener(new ChatClickListener(this));
		return headerView;
	}
	
	/**
	 * Reads the field this.userId rather than its parameter; the two are equal on the call from
	 * onCreate.
	 */
	private void loadUserInfo(int userId) {
		loadingDialog.show();
		String url = null;
		// userName wins when it is non-empty and is URI-encoded. For example, an empty name with
		// userId 42 appends "&userId=42", while userId -1 appends nothing.
		if(!TextUtils.isEmpty(userName)){
			url = RequestUrls.buildBasicUrl(activity, "/UserCenter/UserInfo.aspx")+"&userName="+Uri.encode(userName);
		}else if(this.userId==-1){
			url = RequestUrls.buildBasicUrl(activity, "/UserCenter/UserInfo.aspx");
		}else{
			url = RequestUrls.buildBasicUrl(activity, "/UserCenter/UserInfo.aspx")+"&userId="+this.userId;
		}
		ApiClient.getTyped(activity, url, null, new UserInfoResponseListener(this),
				User.class, loadingDialog);
	}

	/**
	 * Returns without change until both headerView and userInfo exist, so calling it before the
	 * user reply arrives has no effect.
	 */
	final void bindUserInfo() {
		if (headerView != null && userInfo != null) {
			headerLayout.setVisibility(View.VISIBLE);
			ImageView headerThumbView = (ImageView) headerView.findViewById(R.id.personal_info_thumb_iv);
			TextView birthdayView = (TextView) headerView.findViewById(R.id.birthday);
			
			loadAvatar(headerThumbView,userInfo.HeadImage);
			ImageView v = (ImageView) headerView.findViewById(R.id.v);
			// The badge shows only when IsV is exactly 1.
			if(userInfo.IsV==1){
				v.setVisibility(View.VISIBLE);
			}else{
				v.setVisibility(View.GONE);
			}
			TextView nicknameView = (TextView) headerView.findViewById(R.id.personal_info_nickname_tv);
			nicknameView.setText(userInfo.NickName);
			TextView areaNameView = (TextView) headerView.findViewById(R.id.partition_name);
			TextView worldNameView = (TextView) headerView.findViewById(R.id.world_name);
			TextView roleNameView = (TextView) headerView.findViewById(R.id.role);
			View divider = headerView.findViewById(R.id.divider);

			// A non-empty CharacterName shows the more-action icon and the divider and fills the
			// role, partition and world views. With no name, the partition and world views keep
			// their earlier text.
			if(!TextUtils.isEmpty(userInfo.CharacterName)){
				moreActionView.setVisibility(View.VISIBLE);
			}else{
				moreActionView.setVisibility(View.GONE);
			}
			
			if(TextUtils.isEmpty(userInfo.CharacterName)){
				roleNameView.setText("绑定角色：无");
				divider.setVisibility(View.GONE);
			}else{
				divider.setVisibility(View.VISIBLE);
				roleNameView.setText("绑定角色：" + userInfo.CharacterName);
				areaNameView.setText(userInfo.PartitionName);
				worldNameView.setText(userInfo.WorldName);
			}
			birthdayView.setText(userInfo.Age);

			// Gender 1 and 2 pick the man and women icons at the right edge of the age text; any
			// other value clears all compound drawables.
			switch (userInfo.Gender) {
			case 1: {
				birthdayView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.man), null);
				break;
			}
			case 2: {
				birthdayView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.women), null);
				break;
			}
			default:
				birthdayView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				break;
			}
			TextView areaAddressView = (TextView) headerView.findViewById(R.id.personal_info_city_address_tv);
			// The unknown-address label shows only when both parts are empty; otherwise Address1
			// and Address2 are joined with a space.
			if (TextUtils.isEmpty(userInfo.Address2) && TextUtils.isEmpty(userInfo.Address1)) {
				areaAddressView.setText(activity.getString(R.string.personal_info_unknow_address_label));
			} else {
				areaAddressView.setText(userInfo.Address1 + " " + userInfo.Address2);
			}
		}
	}

	/**
	 * Shows default_avatar as the stub while loading; UserAvatarLoadingListener switches the scale
	 * type during and after the load.
	 */
	public void loadAvatar(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.createStubOptions(R.drawable.default_avatar), new UserAvatarLoadingListener(this));
	}

	// Lets the listeners of this package start the private first-page feed request.
	static void requestFeeds(PersonalStatusActivity activity, int userId, int pageSize) {
		activity.loadFeeds(userId, pageSize);
	}
	
	/**
	 * Always asks for page 1 with type 1 and categoryId 0, and leaves the pageIndex field
	 * unchanged. It clears both paging flags so that canLoadMore waits for the reply, which goes
	 * to ArticleLoadListener along with userId.
	 */
	private void loadFeeds(int userId, int pageSize) {
		loadingDialog.show();
		isCompleted = false;
		isRequestDataEmpty = false;
		String url = null;
		if(!TextUtils.isEmpty(userName)){
			url = RequestUrls.buildBasicUrl(activity, "/Community/MyFeeds.aspx") + "&type=" + 1 + "&categoryId=" + 0 + "&pageIndex=" + 1 + "&pageSize=" + pageSize+"&userName="+Uri.encode(userName);
		}else{
			if(userId==-1){
				url = RequestUrls.buildBasicUrl(activity, "/Community/MyFeeds.aspx") + "&type=" + 1 + "&categoryId=" + 0 + "&pageIndex=" + 1 + "&pageSize=" + pageSize;
			}else{
				url = RequestUrls.buildBasicUrl(activity, "/Community/MyFeeds.aspx") + "&type=" + 1 + "&categoryId=" + 0 + "&pageIndex=" + 1 + "&pageSize=" + pageSize+"&userId="+userId;
			}
		}
		ApiClient.getTyped(activity, url, null,
				new ArticleLoadListener(this,userId), Articles.class, loadingDialog);
	}

	/**
	 * Unlike loadFeeds, this does not reset isRequestDataEmpty, and its reply goes to
	 * ArticleRefreshListener.
	 */
	final void loadNextPage(int userId) {
		ToastUtils.log(pageName, "mPAGE"+pageIndex);
		isCompleted = false;
		loadingDialog.show();
		// Incremented before the URL is built, so a pageIndex of 3 becomes a request for page 4.
		pageIndex++;
		String url = null;
		if(!TextUtils.isEmpty(userName)){
			url = RequestUrls.buildBasicUrl(activity, "/Community/MyFeeds.aspx")
				+ "&type=" + 1 + "&categoryId=" 
				+ 0 + "&pageIndex=" + pageIndex 
				+ "&pageSize=" + pageSize+"&userName="+Uri.encode(userName);
		}else{
			if(userId==-1){
				url = RequestUrls.buildBasicUrl(activity, "/Community/MyFeeds.aspx")
					+ "&type=" + 1 + "&categoryId=" 
					+ 0 + "&pageIndex=" + pageIndex 
					+ "&pageSize=" + pageSize;
			}else{
				url = RequestUrls.buildBasicUrl(activity, "/Community/MyFeeds.aspx")
					+ "&type=" + 1 + "&categoryId=" 
					+ 0 + "&pageIndex=" + pageIndex 
					+ "&pageSize=" + pageSize+"&userId="+userId;
			}
		}
		ApiClient.getTyped(activity, url, null,
				new ArticleRefreshListener(this), Articles.class, loadingDialog);
	}
	
	/**
	 * Allows a next-page load only when the previous request has completed and the last result was
	 * not marked empty.
	 */
	final boolean canLoadMore() {
		ToastUtils.log(pageName, "isCompleted="+isCompleted+"isRequestDataEmpt="+isRequestDataEmpty+"isRequestDataEmpty="+isRequestDataEmpty);
		
		if (!isCompleted) {
			return false;
		}
		// An empty last result also hides the footer and shows the to_bottom toast, but only the
		// first time, through reachedBottom.
		if (isRequestDataEmpty) {
			footLoadingLayout.setVisibility(View.GONE);
			if (!reachedBottom) {
				ToastUtils.showToast(activity, getResources().getString(R.string.to_bottom));
				reachedBottom = true;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Shows loadingDialog if it exists, records an analytics event, and sends the request; the
	 * reply goes to FriendAddListener.
	 */
	final void addFriend(int userId) {

		if (loadingDialog != null) {
			loadingDialog.show();
		}
		MobclickAgent.onEvent(activity, "m3_add_friends");

		// The target is sent as fUserId together with a fixed type of 4.
		String url = RequestUrls.buildBasicUrl(activity, "/sns/AddFriend.aspx")+"&fUserId="+userId+"&type="+4;
		ApiClient.getTyped(activity, url, null, new FriendAddListener(this)
				, ReturnModel.class, loadingDialog);
	}
}
