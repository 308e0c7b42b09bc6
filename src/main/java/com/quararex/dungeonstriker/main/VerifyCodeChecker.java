/*
 * Runnable that sends an empty POST to TestActivity.checkHost with the Apache HTTP client and logs
 * the status code, plus the body when the code is 200. It does blocking network I/O, so Android
 * requires it to run off the main thread.
 */
package com.quararex.dungeonstriker.main;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.quararex.dungeonstriker.utils.ToastUtils;

class VerifyCodeChecker implements Runnable {
	final TestActivity testActivity;

	VerifyCodeChecker(TestActivity testactivity) {
		testActivity = testactivity;
	}

	@Override
	public void run() {
		ToastUtils.log(TestActivity.pageName, "try to check the vertify code");
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(TestActivity.checkHost);
			ToastUtils.log("MyTest", "requestLine:" + httppost.getRequestLine());
			HttpResponse httpresponse = httpclient.execute(httppost);
			ToastUtils.log("MyTest", "requestLine:" + httppost.getRequestLine());
			// For any code other than 200, only the code is logged and the body is not read.
			int i = httpresponse.getStatusLine().getStatusCode();
			ToastUtils.log("MyTest", "status code:" + i);
			if (i == 200) {
				String s = EntityUtils.toString(httpresponse.getEntity());
				ToastUtils.log(TestActivity.pageName, "rev:" + s);
			}
		} catch (Exception exception) {
			// Failures are logged and printed rather than rethrown, so the caller gets no signal
			// that the check failed.
			ToastUtils.log(TestActivity.pageName, "e:" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			// Shutting down the connection manager in finally releases the connection on every
			// path, errors included.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
