package com.quararex.dungeonstriker.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararex.dungeonstriker.main.BaseWebViewActivity;
import com.quararex.dungeonstriker.widgets.ImageZoomDialog;

/**
 * Where links and images tapped in the app's web pages go.
 */
public class WebViewHelper {

	/** Opens url in the device's browser. */
	public static void openBrowser(Context context, String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		start(context, intent);
	}

	/**
	 * Lets the page's script report image taps: it calls mWebViewImageListener.onImageClick(src),
	 * and the image then opens zoomable.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface" })
	public static void addWebImageShow(Context context, WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new ImageClickListener(context), "mWebViewImageListener");
	}

	/** The client for news pages of the given news type (see WebViewUrlClient). */
	public static WebViewClient getWebViewClient(int newsType) {
		return new WebViewUrlClient(newsType);
	}

	/** Opens a link from a page in the app's own web view screen. */
	public static void showUrlRedirect(Context context, String url) {
		Intent intent = new Intent(context, BaseWebViewActivity.class);
		intent.putExtra("web_url", url);
		start(context, intent);
	}

	/** Shows the image at url in the zoom screen. */
	public static void showImageZoomDialog(Context context, String url) {
		Intent intent = new Intent(context, ImageZoomDialog.class);
		intent.putExtra("img_url", url);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.log("WebViewHelper", "no activity for " + intent);
		}
	}
}
