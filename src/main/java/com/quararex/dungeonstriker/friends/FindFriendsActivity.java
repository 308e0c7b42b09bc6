/*
 * Activity that finds nearby players by location. onCreate starts the Baidu location client. Its
 * LocationReceiver turns each successful fix into a GetGPSFriends request, while
 * initLocationServices separately asks for GPS updates or offers the GPS settings. The loading
 * dialog shown at the end of onCreate is dismissed directly on a failed fix and is otherwise
 * handed to the request. A menu button opens a popup for searching friends or clearing the stored
 * position, row action 3 sends a friend request, and an edited list can return through
 * onActivityResult. GPS updates are removed in onPause, and the Baidu client stops in onDestroy.
 */
package com.quararex.dungeonstriker.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 查找附近的好友
 *
 */
public class FindFriendsActivity extends BaseActivity implements OnItemActionListener {

	/**
	 * Log tag used when GPS updates cannot be requested.
	 */
	static final String TAG = FindFriendsActivity.class.getName();

	/**
	 * A list returned to onActivityResult is accepted only under this request code.
	 */
	public static final int REQUEST_CODE = 10;

	/**
	 * 当前的经纬度
	 */
	double latitude;
	/**
	 * Both coordinates are written by LocationReceiver on a good fix; a failed fix leaves them
	 * unchanged.
	 */
	double longitude;

	//*************百度定位监听器
	public LocationClient locationClient;
	/**
	 * An inner class, so it can write this activity's coordinates and use its dialog; it is
	 * registered in onCreate and unregistered in onDestroy.
	 */
	public LocationReceiver locationReceiver;
	//*************百度定位监听器

	/**
	 * GPS状态监听器
	 */
	private LocationListener gpsListener;

	/**
	 * 当前位置提供器
	 */
	private String locationProvider;

	/**
	 * 地点管理器
	 */
	private LocationManager locationManager;

	PullToRefreshListView listView;

	ArrayList<FriendInfoModel.BaseFriendInfo> friends;

	FriendSearchAdapter adapter;

	/**
	 * Row that setSelection scrolls back to when a list returns in onActivityResult; starts at -1.
	 */
	int selectedPosition = -1;

	/**
	 * Popup row last picked; showPopupMenu resets it to -1 each time the popup opens.
	 */
	int lastPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_info_list_layout);
		MobclickAgent.onEvent(activity, "m2_nearby_friends");

		titleView.setText(getString(R.string.find_friends));

		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_selector));

		rightButton.setOnClickListener(new FindFriendsClickListener(this));

		// Starts empty; onItemAction reads it, and onActivityResult may replace it with a returned
		// list.
		friends = new ArrayList<FriendInfoModel.BaseFriendInfo>();

		listView = (PullToRefreshListView) findViewById(R.id.friend_lv);

		listView.setOnRefreshListener(new FindFriendsRefreshListener(this));
		listView.setOnItemClickListener(new FriendItemClickListener(this));

		
		
		//config location service
		locationClient = new LocationClient(this);
		locationReceiver = new LocationReceiver();
		// The receiver is registered and the options are set before start, so the first fix uses
		// the configured mode and coordinate type and reaches the receiver.
		locationClient.registerLocationListener(locationReceiver);
		configureLocation();
		locationClient.start();
		// GPS goes through the platform LocationManager, independently of the Baidu client started
		// just above.
		initLocationServices();

		// No list is shown until a fix arrives, so the dialog covers the wait for the first fix
		// and the request it triggers.
		loadingDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// All four conditions must hold; a cancelled result, another request code, missing data or
		// no adapter leaves the list as it is.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null && adapter != null) {
			// The returned list replaces friends outright, so later row actions index into the
			// returned list.
			friends = data.getParcelableArrayListExtra("models");
			adapter.setFriends(friends);
			adapter.notifyDataSetChanged();
			listView.getRefreshableView().setSelection(selectedPosition);
		}
	}

	/**
	 * Until this runs, locationManager stays null and onPause skips removeUpdates. With GPS off the
	 * user is offered the location settings; otherwise GPS updates go to the logging listener.
	 */
	public void initLocationServices() {
		// 获取地点管理器
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Built even when GPS is off, so onPause always has a listener to remove once
		// locationManager is set.
		gpsListener = new LocationUpdateListener(this);
		// With GPS off nothing is requested, and the user only gets the dialog.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			showGpsDialog();
		} else {
			locationProvider = LocationManager.GPS_PROVIDER;
			try {
				// Zero minimum time and distance ask for every update the provider delivers.
				locationManager.requestLocationUpdates(locationProvider, 0, 0, gpsListener);
			} catch (SecurityException e) {
				// location permission not granted: the Baidu client still locates by network
				ToastUtils.log(TAG, "no GPS updates: " + e);
			}
		}
	}

	/**
	 * Returns false for a null context or when no network is active; otherwise reports whether the
	 * active network is available.
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
	
		return false;
	}

	public void showGpsDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage(getString(R.string.no_gps_services));
		dialog.setTitle(getString(R.string.hint_gps));
		dialog.setPositiveButton(getString(R.string.open), new OpenGpsListener(this));
		dialog.setNegativeButton(getString(R.string.close), new DismissDialogListener(this));
		dialog.create().show();
	}

	@Override
	public void onPause() {
		super.onPause();

		// locationManager is still null if initLocationServices has not run, and then there are no
		// updates to remove.
		if (locationManager != null) {
			locationManager.removeUpdates(gpsListener);
		}
	}

	@Override
	public void onDestroy() {
		// The receiver is detached before the client stops, so no late fix reaches the finishing
		// activity.
		locationClient.unRegisterLocationListener(locationReceiver);
		locationClient.stop();
		super.onDestroy();
	}

	void requestNearbyFriends(double longitude, double latitude) {
		// Longitude comes first in the query. For example, 121.47 and 31.23 append
		// &longitude=121.47&latitude=31.23, each written by Java's double-to-string conversion.
		String urlPath = RequestUrls.buildBasicUrl(activity, "/sns/GetGPSFriends.aspx");
		urlPath += "&longitude=" + longitude + "&latitude=" + latitude;
		ApiClient.getTyped(activity, urlPath, null, new FriendListResponseListener(this), FriendInfoModel.class, loadingDialog);
	}

	@Override
	public void onItemAction(int action, int position) {
		switch (action) {
			// 添加好友
			case 3:
				// Only positions inside the current list send a request; on this screen the
				// request type is always 3.
				if (friends != null && friends.size() > position) {
					int friendId = friends.get(position).FUser.UserId;
	
					if (loadingDialog != null) {
						loadingDialog.show();
					}
	
					String urlPath = RequestUrls.buildBasicUrl(activity, "/sns/AddFriend.aspx");
					urlPath += "&fUserId=" + friendId + "&type=" + 3;
					ApiClient.getTyped(activity, urlPath, null, new FriendStatusResponseListener(this, position), ReturnModel.class, loadingDialog);
	
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 百度gps坐标
	 */
	private void configureLocation(){

		// Takes effect because it runs before locationClient.start in onCreate.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //高精度模式
		option.setCoorType("gcj02"); //国测局加密经纬度坐标
		locationClient.setLocOption(option); //设置option
	}

	void showPopupMenu(View view) {
		String[] items = {
			"搜索好友", "清除位置"
		};
		// a dismissal without a pick does nothing, whatever was picked last time
		lastPosition = -1;
		View v = LayoutInflater.from(this).inflate(R.layout.popup_list, null);

		ListView listView = (ListView) v;
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.message_text3, R.id.message_tv, items));

		// The popup is 1.5 times the menu button's width in integer arithmetic; for example, an 81
		// px button gives 121 px.
		final PopupWindow popupWindow = new PopupWindow(listView, rightButton.getWidth() * 3 / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The empty background, outside-touchable and focusable settings together let a tap
		// outside or Back close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(view);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		// The item listener gets the window so a pick can close it.
		listView.setOnItemClickListener(new FindFriendsPopupItemListener(this, popupWindow));
	}


	/**
	 * 删除位置
	 */
	final void clearPosition() {
		loadingDialog.show();
		String urlPath = RequestUrls.buildBasicUrl(activity, "/sns/delposition.aspx");
		// Fetched with getJson rather than a typed model, so FriendDeleteResponseListener handles
		// the reply itself.
		ApiClient.getJson(activity, urlPath, null, loadingDialog, new FriendDeleteResponseListener(this));
	}

	/**
	 * 百度定位监听器
	 *
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null or failed fix (62) keeps the previous coordinates and sends no request.
			if (location == null || location.getLocType() == BDLocation.TypeCriteriaException){
				loadingDialog.dismiss();
				ToastUtils.showToast(activity, R.string.fail_to_get_address);
				return;
			}
			// Coordinates are stored before the request, so they always match the fix that
			// triggered it.
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			ToastUtils.log(pageName, "returncode=" + String.valueOf(location.getLocType()));
			// Each successful fix sends a fresh nearby-friends request.
			requestNearbyFriends(longitude,latitude);
		}
	}


}
