/*
 * Receives image taps from page JavaScript through the @JavascriptInterface method and opens the
 * tapped image URL in WebViewHelper's zoom dialog; null URLs are ignored.
 */
package com.quararex.dungeonstriker.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 
 * 实现webview中的图片点击监听器，点击显示大图
 */
class ImageClickListener implements OnWebViewImageListener {

    private final Context context;

    ImageClickListener(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    @Override
    public void onImageClick(final String bigImageUrl) {
        if (bigImageUrl != null) {
            ToastUtils.log("MyTest", "bigImageUrl:" + bigImageUrl);
            WebViewHelper.showImageZoomDialog(context, bigImageUrl);
        }
    }
}
