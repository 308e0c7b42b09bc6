/*
 * Builds a BaseWebViewFragment's page URL from a ticket response and posts it as message code 1 to
 * the fragment's handler, which loads it into the WebView.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.ReturnModel;
import com.quararex.dungeonstriker.utils.ToastUtils;

class TicketUrlResponseListener implements Response.Listener {
	final BaseWebViewFragment webViewFragment;

	TicketUrlResponseListener(BaseWebViewFragment basewebviewfragment) {
		webViewFragment = basewebviewfragment;
	}

	@Override
	public void onResponse(Object obj) {
		handleTicketResponse((ReturnModel) obj);
	}

	public void handleTicketResponse(ReturnModel returnmodel) {
		String s = webViewFragment.resolveUrl();
		// the ticket is kept out of the log
		String urlWithoutTicket = s;
		// Any exception, such as a null model or a non-String ReturnObject, is swallowed, and the
		// base URL is posted without the ticket.
		try {
			if (returnmodel.IsSuccess) {
				String s1 = (String) returnmodel.ReturnObject;
				// For example, base "a?x=1" with ticket "t" gives "a?x=1&ticket=t".
				s = (new StringBuilder(String.valueOf(s))).append("&ticket=")
						.append(s1).toString();
			}
		} catch (Exception exception) {
		}
		ToastUtils.log(BaseWebViewFragment.pageName, urlWithoutTicket);
		webViewFragment.handler.sendMessage(webViewFragment.handler
				.obtainMessage(1, s));
	}
}
