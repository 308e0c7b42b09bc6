package com.quararex.dungeonstriker.main;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * Fetches the web test page (webform3.aspx on TestActivity.testPageHost) and appends its text to
 * the history view. It blocks on the network, so it must run off the main thread; failures are
 * only logged.
 */
class TestBackgroundTask implements Runnable {
	final TestActivity activity;

	TestBackgroundTask(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse httpresponse = httpclient.execute(new HttpGet(TestActivity.testPageHost + "/webform3.aspx"));
			int status = httpresponse.getStatusLine().getStatusCode();
			ToastUtils.log("MyTest", "status code:" + status);
			// Only a 200 answer is shown; any other status is only logged.
			if (status == 200) {
				final String text = EntityUtils.toString(httpresponse.getEntity());
				ToastUtils.log("MyTest", "rev:" + text);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.messageHistoryView.append(text + "\n");
					}
				});
			} else if (httpresponse.getEntity() != null) {
				httpresponse.getEntity().consumeContent();
			}
		} catch (Exception exception) {
			ToastUtils.log("MyTest", "e:" + exception.getMessage());
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
