/*
 * Activity counterpart of the fragment load handler: on message code 1 it loads the String URL in
 * message.obj into the BaseWebViewActivity's WebView.
 */
package com.quararex.dungeonstriker.main;

import android.os.Handler;
import android.os.Message;

import com.quararex.dungeonstriker.utils.ToastUtils;

class WebViewLoadHandler extends Handler {
	final BaseWebViewActivity webViewActivity;

	WebViewLoadHandler(BaseWebViewActivity basewebviewactivity) {
		super();
		webViewActivity = basewebviewactivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			ToastUtils.log(BaseWebViewActivity.pageName, "update webview loading" + message.obj);
			webViewActivity.webView.loadUrl((String) message.obj);
			// A new client that routes .apk links to the browser is created for each message;
			// other message codes are ignored.
			webViewActivity.webView
					.setWebViewClient(new ApkRedirectWebViewClient(this));
			break;
		}
	}
}
