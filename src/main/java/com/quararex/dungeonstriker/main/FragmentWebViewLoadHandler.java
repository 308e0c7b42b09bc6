/*
 * Handler for a BaseWebViewFragment: on message code 1 it loads the URL carried in message.obj
 * into the fragment's WebView and installs a client that dismisses the loading dialog when loading
 * finishes.
 */
package com.quararex.dungeonstriker.main;

import android.os.Handler;
import android.os.Message;

import com.quararex.dungeonstriker.utils.ToastUtils;

class FragmentWebViewLoadHandler extends Handler {
	final BaseWebViewFragment webViewFragment;

	FragmentWebViewLoadHandler(BaseWebViewFragment basewebviewfragment) {
		super();
		webViewFragment = basewebviewfragment;
	}

	@Override
	public void handleMessage(Message message) {
		// Every other message code is ignored.
		switch (message.what) {
		default:
			break;

		case 1:
			ToastUtils.log(BaseWebViewFragment.pageName, "update webview loading" + message.obj);
			// message.obj must be a String; TicketUrlResponseListener posts its URL in this form.
			webViewFragment.webView.loadUrl((String) message.obj);
			webViewFragment.webView
					.setWebViewClient(new FragmentLoadWebViewClient(this));
			break;
		}
	}
}
