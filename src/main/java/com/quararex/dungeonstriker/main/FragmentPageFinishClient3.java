/*
 * Dismisses the loading dialog of the given BaseWebViewFragment when a page finishes loading, and
 * leaves link handling and other events to WebViewClient's defaults.
 */
package com.quararex.dungeonstriker.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FragmentPageFinishClient3 extends WebViewClient {
	final BaseWebViewFragment webViewFragment;

	FragmentPageFinishClient3(BaseWebViewFragment basewebviewfragment) {
		super();
		webViewFragment = basewebviewfragment;
	}

	@Override
	public void onPageFinished(WebView webview, String s) {
		webViewFragment.loadingDialog.dismiss();
	}
}
