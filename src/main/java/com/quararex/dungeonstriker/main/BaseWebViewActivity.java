/*
 * Shows a web page in a WebView under the base title bar. onCreate reads the intent extras web_url
 * (default homeHost), web_id, hideTitleBar and web_name. It then turns on JavaScript, DOM storage
 * and an app cache, shows the loading dialog and installs the chrome and page clients. The page
 * loads in onStart and is replaced by an empty document in onStop and onDestroy, so each return to
 * the screen reloads webUrl. A web_id of -1 sends the left button and the final back press to the
 * main tab screen.
 */
package com.quararex.dungeonstriker.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.ToastUtils;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class BaseWebViewActivity extends BaseActivity {

	/** The portal site's address (the mission rules page); the start command and tests set it. */
	public static String portalHost = "http://portal.example";
	/** The site of the default page (no "web_url" extra); the start command and tests set it. */
	public static String homeHost = "http://home.example";

	private static final int DEFAULT_MSG = 1;
	WebView webView;
	// The initializer reads homeHost when the activity object is built, so a later change to
	// homeHost reaches only new instances.
	private String webUrl = homeHost;
	private int webId;
	private String webName;
	Handler handler = new WebViewLoadHandler(this);

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String extraUrl = intent.getStringExtra("web_url");
		if (extraUrl != null) {
			webUrl = extraUrl;
		}
		// Absent extra gives 0, which takes the default branch in setupWebClient.
		webId = intent.getIntExtra("web_id", 0);
		if (webId == -1) {
			leftButton.setOnClickListener(new GoMainTabClickListener(this));
		}
		// actionBar was set by initTitleBar during super.onCreate, so it is ready here.
		if(intent.getBooleanExtra("hideTitleBar", false) && actionBar != null){
			actionBar.hide();
		}
		setContentView(R.layout.main_base_webview);
		ToastUtils.log(pageName, "url=" + webUrl);
		webName = intent.getStringExtra("web_name");
		titleView.setText(webName);
		// The dialog is shown before any load starts; the first loadUrl happens later, in onStart.
		loadingDialog.show();
		webView = (WebView) findViewById(R.id.wv_content);

		// 启用javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		configureWebSettings(webView);
		webView.setWebChromeClient(new AppCacheQuotaChromeClient(this));

		setupWebClient();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (webView != null) {
			webView.loadUrl(webUrl);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (webView != null) {
			// Replacing the page with a tiny blank document stops the old page's scripts and media
			// while the screen is not visible.
			webView.loadData("<a></a>", "text/html", "utf-8"); 
		}
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.loadData("<a></a>", "text/html", "utf-8"); 
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first; only when no earlier page remains does the key
		// fall through to the activity, and from there to onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void configureWebSettings(WebView wv) {
		WebSettings webSettings = wv.getSettings();
		webSettings.setDomStorageEnabled(true);
		// 8 * 1024 * 1024 = 8,388,608 bytes for the app cache.
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		webSettings.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
		webSettings.setAllowFileAccess(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
	}

	private void setupWebClient() {
		// Only web_id 8 gets a transparent background (0x00000000); 9 and every other id get the
		// white color resource.
		switch (webId) {
		case 8:
			webView.setBackgroundColor(0x00000000);
			break;
		case 9:
			webView.setBackgroundColor(activity.getResources().getColor(R.color.white));
			break;
		default:
			webView.setBackgroundColor(activity.getResources().getColor(R.color.white));
			break;
		}
		webView.setWebViewClient(new ActivityWebViewClient(this));
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen first. For web_id -1 the main tab screen is
		// then started with CLEAR_TOP and NEW_TASK, so activities above it are cleared.
		super.onBackPressed();
		if (webId == -1) {
			Intent intent = new Intent(activity, MainTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}
}
