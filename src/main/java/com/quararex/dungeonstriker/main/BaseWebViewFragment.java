/*
 * Fragment that shows a web page picked by an integer id. newInstance copies the id, an optional
 * params array and a URL into the fragment. onCreateView inflates the shared web layout, shows a
 * loading dialog, enables JavaScript and hands off to loadContentByType. Id 2 asks the API for a
 * ticket instead of loading a page. Ids 8 and 9 load fixed pages on serviceHost and signupHost,
 * and other ids load the given URL or fallbackHost, each with its own page-finish client.
 */
package com.quararex.dungeonstriker.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.api.ApiClient;
import com.quararex.dungeonstriker.api.RequestUrls;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.widgets.LoadingDialog;

public class BaseWebViewFragment extends BaseFragment {
	/** The sites of the fixed pages and of the fallback page; the start command and tests set them. */
	public static String serviceHost = "http://service.example";
	public static String signupHost = "http://signup.example";
	public static String fallbackHost = "http://fallback.example";

	private static final int DEFAULT_MSG = 1;
	WebView webView;

	private int webId;
	private String[] params;
	private String url;
	Handler handler = new FragmentWebViewLoadHandler(this);

	public static BaseWebViewFragment newInstance(int id, String[] params, String url) {
		BaseWebViewFragment fragment = new BaseWebViewFragment();
		fragment.webId = id;
		// Elements are copied so later changes to the caller's array do not reach the fragment; a
		// null or empty array leaves params null.
		if (params != null && params.length > 0) {
			fragment.params = new String[params.length];
			for (int i = 0; i < params.length; i++) {
				fragment.params[i] = params[i];
			}
		}
		// Values live in plain fields, not an arguments bundle, so a fragment the system recreates
		// through the no-argument constructor starts with id 0 and a null URL.
		fragment.url = url;
		return fragment;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@TargetApi(8)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.main_base_webview, container, false);
		// Replaces the dialog BaseFragment.onCreate built, then shows the new one.
		loadingDialog = new LoadingDialog(activity);
		loadingDialog.show();
		webView = (WebView) root.findViewById(R.id.wv_content);
			
		// 启用javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setWebChromeClient(new WebChromeClient());
		loadContentByType();
		return root;
	}

	private void loadContentByType() {
		switch (webId) {
		case 2:
			webView.setBackgroundColor(0x00000000);
			// No page is loaded and no WebViewClient is set for id 2; what happens next rests on
			// TicketUrlResponseListener.
			requestTicket();
			break;
		case 8:
			webView.setBackgroundColor(0x00000000);
			webView.loadUrl(resolveUrl());
			webView.setWebViewClient(new FragmentPageFinishClient(this));
			break;
		case 9:
			webView.setBackgroundColor(activity.getResources().getColor(R.color.white));
			webView.loadUrl(resolveUrl());
			webView.setWebViewClient(new FragmentPageFinishClient2(this));
			break;
		default:
			webView.setBackgroundColor(activity.getResources().getColor(R.color.white));
			webView.loadUrl(resolveUrl());
			webView.setWebViewClient(new FragmentPageFinishClient3(this));
			break;
		}
	}

	private String requestTicket() {
		String finalUrl = RequestUrls.buildBasicUrl(activity, "/getticket.aspx");
		// The loading dialog is handed to the request. The method returns null in every case, and
		// its caller ignores the result.
		ApiClient.getTyped(activity, finalUrl, null, new TicketUrlResponseListener(this), ReturnModel.class, loadingDialog);
		return null;
	}

	final String resolveUrl() {
		String resolvedUrl = null;
		switch (webId) {
		case 2:
			// loadContentByType never calls resolveUrl for id 2, so this address is reached only
			// through other callers.
			resolvedUrl = serviceHost + "/ssologin.aspx?gameid=YOUR_APP_ID&pageid=news";
			break;
		case 8:
			// Only id 8's address passes through buildBasicUrl; the other cases are used as
			// written.
			resolvedUrl = RequestUrls.buildBasicUrl(activity, serviceHost + "/ds/about/aboutus.aspx");
			break;
		case 9:
			resolvedUrl = signupHost + "/register/index?appId=YOUR_APP_ID&pageType=mini";
			break;
		default:
			// Example: newInstance(5, null, null) gives url null, so the page loaded is
			// fallbackHost.
			resolvedUrl = url == null ? fallbackHost : url;
			break;
		}
		return resolvedUrl;
	}
}
