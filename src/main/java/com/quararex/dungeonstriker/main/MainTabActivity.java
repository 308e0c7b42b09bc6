package com.quararex.dungeonstriker.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.community.StatusMainFragment;
import com.quararex.dungeonstriker.friends.FriendsMainFragment3;
import com.quararex.dungeonstriker.game.CalendarMainFragment;
import com.quararex.dungeonstriker.game.NewsMainFragment;
import com.quararex.dungeonstriker.game.ToolsFragment;
import com.quararex.dungeonstriker.model.Guide;
import com.quararex.dungeonstriker.model.MessageCount2;
import com.quararex.dungeonstriker.setting.SlideFragment;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Timer;

/**
 * The tab screen: news, missions calendar, community, friends and tools, with the personal menu
 * sliding in behind. The title bar's left button opens the menu; its right button follows the
 * tab (news search, mission rules, new post, join friends). Unread counts come as badges and are
 * polled, reloaded on the global chat broadcast; back twice exits.
 */
public class MainTabActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = MainTabActivity.class.getSimpleName();

	static final int TAB_NEWS = 0;
	static final int TAB_CALENDAR = 1;
	static final int TAB_STATUS = 2;
	static final int TAB_FRIENDS = 3;
	static final int TAB_TOOLS = 4;

	/** How often the unread counts are polled. */
	private static final long COUNT_PERIOD_MS = 60 * 1000L;
	/** How long a first back press waits for the second. */
	private static final long EXIT_WINDOW_MS = 2000L;

	/** Set by the first back press, cleared by ExitWindowTask after EXIT_WINDOW_MS. */
	static boolean exitPending = false;

	/** Unread counts arrive here, in onCountChanged. */
	public interface CountListener {
		void onCountChanged(int count);
	}

	/** Unread counts arrive here, in onNumberChanged. */
	public interface NumberListener {
		void onNumberChanged(int count);
	}

	/** Unread counts arrive here, in onValueChanged. */
	public interface ValueListener {
		void onValueChanged(int value);
	}

	/** The chosen scope of the popup arrives here. */
	public interface PositionListener {
		void onPositionChanged(int position);
	}

	NewsMainFragment newsFragment;
	StatusMainFragment statusFragment;
	FriendsMainFragment3 friendsFragment;
	CalendarMainFragment calendarFragment;
	ToolsFragment toolsFragment;

	/** Badge dots: news, friends, community. */
	View point1, point2, point3;

	/** The community scope last picked in the popup; -1 until one is picked. */
	int friendsMode = -1;
	/** The community scopes, shown in the popup and as the title. */
	String[] categories;

	/** From the guide info: the new guide image's MD5 and version. */
	String guideMd5;
	int versionCode;

	/** The tab fragments, all added to the content container; the current one is shown. */
	private Fragment[] tabs;
	private String[] tabTitles;
	private final int[] tabIds = { R.id.tab_news, R.id.tab_calendar, R.id.tab_status,
			R.id.tab_friends, R.id.tab_tools };
	private final int[] tabTextIds = { R.id.tab_news_text, R.id.tab_calendar_text,
			R.id.tab_status_text, R.id.tab_friends_text, R.id.tab_tools_text };
	private SlidingMenu slidingMenu;
	private Timer countTimer;
	private HasGlobalMsgReceiver globalMsgReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		categories = getResources().getStringArray(R.array.status_categories);
		tabTitles = new String[] { getString(R.string.tab1), getString(R.string.tab2),
				getString(R.string.tab3), getString(R.string.tab4), getString(R.string.tab5) };

		point1 = findViewById(R.id.point1);
		point2 = findViewById(R.id.point2);
		point3 = findViewById(R.id.point3);
		for (int i = 0; i < tabIds.length; i++) {
			((TextView) findViewById(tabTextIds[i])).setText(tabTitles[i]);
			findViewById(tabIds[i]).setOnClickListener(this);
		}
		leftButton.setText(R.string.menu);
		leftButton.setOnClickListener(new PersonalMenuClickListener(this));

		newsFragment = NewsMainFragment.newInstance(TAB_NEWS);
		calendarFragment = CalendarMainFragment.newInstance(TAB_CALENDAR);
		statusFragment = StatusMainFragment.newInstance(TAB_STATUS);
		friendsFragment = FriendsMainFragment3.newInstance(TAB_FRIENDS);
		toolsFragment = ToolsFragment.getInstance(TAB_TOOLS);
		tabs = new Fragment[] { newsFragment, calendarFragment, statusFragment, friendsFragment,
				toolsFragment };
		addTabs();
		initSlidingMenu();
		showTab(TAB_NEWS);

		globalMsgReceiver = new HasGlobalMsgReceiver(this);
		IntentFilter filter = new IntentFilter("com.dna.dnaapp.HAS_GLOBAL_MSG");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(globalMsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(globalMsgReceiver, filter);
		}
		GlobalChatListener.getInstance(this).startGlobalListener();

		loadUnreadCounts();
		countTimer = new Timer();
		countTimer.schedule(new UnreadCountTask(this), COUNT_PERIOD_MS, COUNT_PERIOD_MS);
		checkGuide();
		handleIntent(getIntent());
	}

	/**
	 * Adds the tab fragments now, while the activity is being created: their views (and the
	 * pagers inside them, whose pages live in the same fragment manager on support-v4 r7) are
	 * made when the activity starts, outside any running transaction.
	 */
	private void addTabs() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			if (!tabs[i].isAdded()) {
				transaction.add(R.id.main_content, tabs[i], "tab" + i);
			}
		}
		transaction.commit();
		fm.executePendingTransactions();
	}

	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setBehindOffset(getResources().getDisplayMetrics().widthPixels / 4);
		slidingMenu.setBehindCanvasTransformer(new MenuScaleTransformer(this));
		slidingMenu.setOnOpenListener(new PersonalMenuOpenListener(this));
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.main_menu_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, SlideFragment.newInstance()).commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
		// back after a sign-in: listen and count for the new user
		if (intent.getBooleanExtra("auto_disable", false)) {
			GlobalChatListener.getInstance(this).startGlobalListener();
			loadUnreadCounts();
		}
	}

	/**
	 * has_notification (a chat notification) opens the friends tab, from_where 0 (a new post)
	 * the community tab.
	 */
	private void handleIntent(Intent intent) {
		if (intent.getBooleanExtra("has_notification", false)) {
			showTab(TAB_FRIENDS);
		} else if (intent.getIntExtra("from_where", -1) == 0) {
			showTab(TAB_STATUS);
		}
	}

	/** Asks for the unread counts; MessageCountListener shows them as badges. */
	public void loadUnreadCounts() {
		ApiClient.getTypedWithError(activity,
				RequestUrls.buildBasicUrl(activity, "/MessageBox/MessageCount.aspx"), null,
				new MessageCountListener(this), MessageCount2.class, null, new IgnoredErrorListener(this));
	}

	/** Asks for the guide info; GuideListener fetches a newer guide image. */
	private void checkGuide() {
		ApiClient.getTypedWithError(activity,
				RequestUrls.buildBasicUrl(activity, "/Resource/Guide.aspx"), null,
				new GuideListener(this), Guide.class, null, new IgnoredErrorListener(this));
	}

	/** Opens the personal menu, or closes it. */
	public void toggle() {
		slidingMenu.toggle();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	/** Shows one tab's fragment and sets the title bar for it. */
	private void showTab(int position) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			if (i == position) {
				transaction.show(tabs[i]);
			} else {
				transaction.hide(tabs[i]);
			}
		}
		transaction.commit();
		for (int i = 0; i < tabIds.length; i++) {
			findViewById(tabIds[i]).setSelected(i == position);
		}
		titleView.setOnClickListener(null);
		titleView.setText(tabTitles[position]);
		rightButton.setVisibility(View.VISIBLE);
		switch (position) {
			case TAB_NEWS:
				rightButton.setText(R.string.search_label);
				rightButton.setOnClickListener(new NewsSearchClickListener(this));
				break;
			case TAB_CALENDAR:
				rightButton.setText(R.string.mission_role);
				rightButton.setOnClickListener(new MissionRulesClickListener(this));
				break;
			case TAB_STATUS:
				titleView.setText(categories[friendsMode == -1 ? 0 : friendsMode]);
				titleView.setOnClickListener(new TitleMenuClickListener(this));
				rightButton.setText(R.string.post_label);
				rightButton.setOnClickListener(new SendPostForResultClickListener(this));
				break;
			case TAB_FRIENDS:
				rightButton.setText(R.string.join_friend_label);
				rightButton.setOnClickListener(new JoinFriendClickListener(this));
				break;
			default:
				rightButton.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * The community scope popup under the title; FriendsModeClickListener picks,
	 * FriendsModeDismissListener applies on dismiss.
	 */
	void showPopupMenu(View anchor) {
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				categories));
		PopupWindow popup = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth()
				: ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		popup.setOutsideTouchable(true);
		list.setOnItemClickListener(new FriendsModeClickListener(this, popup));
		popup.setOnDismissListener(new FriendsModeDismissListener(this));
		popup.showAsDropDown(anchor);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a post sent from the send button shows up after a refresh
		if (requestCode == 0 && resultCode == RESULT_OK && statusFragment.isAdded()) {
			statusFragment.refresh();
		}
	}

	@Override
	public void onBackPressed() {
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else if (exitPending) {
			finish();
		} else {
			exitPending = true;
			ToastUtils.showToast(activity, getString(R.string.press_again_exit));
			new Timer().schedule(new ExitWindowTask(this), EXIT_WINDOW_MS);
		}
	}

	@Override
	public void onDestroy() {
		if (countTimer != null) {
			countTimer.cancel();
		}
		if (globalMsgReceiver != null) {
			unregisterReceiver(globalMsgReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Fetches a newer guide image into the app's files as guide.png; only an image whose MD5
	 * matches guideMd5 is kept, and then v_code is saved so it is fetched once.
	 */
	class GuideDownloadTask implements Runnable {
		private final String imgUrl;

		GuideDownloadTask(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		@Override
		public void run() {
			File file = new File(getFilesDir(), "guide.png");
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(imgUrl).openConnection();
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				InputStream in = connection.getInputStream();
				FileOutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						md5.update(buffer, 0, n);
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
				StringBuilder hex = new StringBuilder();
				for (byte b : md5.digest()) {
					hex.append(String.format("%02x", b & 0xff));
				}
				if (hex.toString().equalsIgnoreCase(guideMd5)) {
					prefs.saveInt("v_code", versionCode);
				} else {
					ToastUtils.log(TAG, "guide image MD5 mismatch");
					file.delete();
				}
			} catch (Exception e) {
				ToastUtils.log(TAG, "guide image download failed: " + e);
				file.delete();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
