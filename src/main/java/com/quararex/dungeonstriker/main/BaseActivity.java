/*
 * Base for the app's screens: onCreate stores preferences, the activity itself and the page name,
 * installs a custom action-bar title bar, applies an optional "title" intent extra, and builds the
 * loading dialog and an activity helper. onResume and onPause report page start and end, plus
 * session timing, to the Umeng analytics agent under pageName. Subclasses show and hide the single
 * dialog held in loadingDialog through the helper methods, and onDestroy dismisses it.
 * initTitleBar must run before the title extra is read, because it is what sets titleView.
 */
package com.quararex.dungeonstriker.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.utils.ActivityHelper;
import com.quararex.dungeonstriker.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends SherlockFragmentActivity {
	public static final String TAG = BaseActivity.class.getSimpleName();
	public Activity activity;
	public PreferenceHelper prefs;
	/**
	 * Static, so every activity shares one value: each onCreate and onResume overwrites it, and
	 * onPause ends whichever name was stored last.
	 */
	public static String pageName;
	public LoadingDialog loadingDialog;
	protected Button leftButton;
	public Button rightButton;
	public TextView titleView;
	protected ActionBar actionBar;
	protected ActivityHelper activityHelper;

	public ImageLoader imageLoader;

	public BaseActivity() {
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceHelper.getInstance(this);
		activity = this;
		pageName = this.getClass().getName();
		this.initTitleBar();
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		// A missing or empty extra leaves the title text as the layout set it.
		if (title != null && !"".equals(title)) {
			titleView.setText(title);
		}
		loadingDialog = new LoadingDialog(this);

		activityHelper = new ActivityHelper(activity);
	}

	/**
	 * Every view here is looked up after the custom title view is set, so the ids are found in the
	 * action bar's view. The left button finishes the screen through FinishOnClickListener. The
	 * right button gets no listener or visibility change here.
	 */
	protected void initTitleBar() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.main_custom_title_bar2);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);

		leftButton = (Button) this.findViewById(R.id.left_btn);
		leftButton.setOnClickListener(new FinishOnClickListener(this));
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) this.findViewById(R.id.title);
		rightButton = (Button) findViewById(R.id.right_btn);
		titleView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageName = this.getClass().getName();
		MobclickAgent.onPageStart(pageName);
		//统计时长
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//页面时长统计
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	public void showLoading() {
		// A new dialog is built only when the field is null; otherwise the one from onCreate or
		// showLoadingNotCancelable is reused.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		loadingDialog.show();
	}

	/**
	 * Unless a dialog is showing already, a new non-cancelable one takes the place of the
	 * activity's dialog.
	 */
	public void showLoadingNotCancelable() {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new LoadingDialog(activity, false);
		}
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed so its window does not outlive the activity that owns it.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
