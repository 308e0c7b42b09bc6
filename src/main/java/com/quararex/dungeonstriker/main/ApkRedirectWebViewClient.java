/*
 * Does the same page-finish and .apk routing as the activity client, but it reaches the loading
 * dialog through the WebViewLoadHandler that installs it.
 */
package com.quararex.dungeonstriker.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararex.dungeonstriker.utils.WebViewHelper;

class ApkRedirectWebViewClient extends WebViewClient {
	final WebViewLoadHandler handler;

	ApkRedirectWebViewClient(WebViewLoadHandler webviewloadhandler) {
		super();
		handler = webviewloadhandler;
	}

	@Override
	public void onPageFinished(WebView webview, String s) {
		handler.webViewActivity.loadingDialog.dismiss();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		boolean flag;
		if (s != null && (s.endsWith(".apk") || s.endsWith(".APK"))) {
			// APK links are handed to the external browser
			WebViewHelper.openBrowser(webview.getContext(), s);
			// Returning true tells the WebView the URL was handled, so the WebView does not load
			// it itself.
			flag = true;
		} else {
			flag = super.shouldOverrideUrlLoading(webview, s);
		}
		return flag;
	}
}
