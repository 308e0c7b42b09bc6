/*
 * Lets the WebView's application cache grow each time it fills up.
 */
package com.quararex.dungeonstriker.main;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

class AppCacheQuotaChromeClient extends WebChromeClient {
	final BaseWebViewActivity webViewActivity;

	AppCacheQuotaChromeClient(BaseWebViewActivity basewebviewactivity) {
		super();
		webViewActivity = basewebviewactivity;
	}

	@Override
	public void onReachedMaxAppCacheSize(long l, long l1,
			WebStorage.QuotaUpdater quotaupdater) {
		// The second argument is the current quota, which is doubled whatever size was required:
		// for example, 5 MB becomes 10 MB.
		quotaupdater.updateQuota(2L * l1);
	}
}
