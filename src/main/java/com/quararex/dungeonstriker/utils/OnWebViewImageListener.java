package com.quararex.dungeonstriker.utils;

import android.webkit.JavascriptInterface;

/**
 * Called from a page's script (as mWebViewImageListener) when an image in the page is tapped.
 */
public interface OnWebViewImageListener {
	@JavascriptInterface
	void onImageClick(String imageUrl);
}
