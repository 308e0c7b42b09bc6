/*
 * Hooks a BaseWebViewActivity's WebView: it dismisses the activity's loading dialog when a page
 * finishes, and it sends links ending in .apk or .APK to the external browser instead of loading
 * them.
 */
package com.quararex.dungeonstriker.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararex.dungeonstriker.utils.WebViewHelper;

class ActivityWebViewClient extends WebViewClient {
	final BaseWebViewActivity webViewActivity;

	ActivityWebViewClient(BaseWebViewActivity basewebviewactivity) {
		super();
		webViewActivity = basewebviewactivity;
	}

	@Override
	public void onPageFinished(WebView webview, String s) {
		webViewActivity.loadingDialog.dismiss();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		boolean flag;
		// Only these two casings match, so an ending such as .Apk gets the default handling.
		if (s != null && (s.endsWith(".apk") || s.endsWith(".APK"))) {
			// APK links are handed to the external browser
			WebViewHelper.openBrowser(webview.getContext(), s);
			flag = true;
		} else {
			flag = super.shouldOverrideUrlLoading(webview, s);
		}
		return flag;
	}
}
