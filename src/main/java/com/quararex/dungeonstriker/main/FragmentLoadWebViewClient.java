/*
 * WebView client installed by FragmentWebViewLoadHandler; when a page finishes, it dismisses the
 * loading dialog of that handler's fragment and leaves URL loading at the default.
 */
package com.quararex.dungeonstriker.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FragmentLoadWebViewClient extends WebViewClient {
	final FragmentWebViewLoadHandler handler;

	FragmentLoadWebViewClient(FragmentWebViewLoadHandler webviewloadhandler) {
		super();
		handler = webviewloadhandler;
	}

	@Override
	public void onPageFinished(WebView webview, String s) {
		handler.webViewFragment.loadingDialog.dismiss();
	}
}
