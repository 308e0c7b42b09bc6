/*
 * Takes over every link the WebView would load and returns true, so the WebView never navigates by
 * itself. In mode 4 the URL goes through three substring tests and is then either passed to
 * WebViewHelper.showUrlRedirect or opened with an ACTION_VIEW intent. In every other mode it goes
 * to showUrlRedirect.
 */
package com.quararex.dungeonstriker.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 
 * 专门处理webview中的链接跳转的listener
 * 
 * mode为4且链接匹配时，用系统的VIEW intent打开，其余交给WebViewHelper跳转
 */
class WebViewUrlClient extends WebViewClient {

    private final int mode;

    WebViewUrlClient(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mode == 4) {
            if (url.indexOf("") == -1
                    && url.indexOf("") == -1
                    && url.indexOf("") == -1) {
                WebViewHelper.showUrlRedirect(view.getContext(), url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                view.getContext().startActivity(intent);
            }
        } else {
            WebViewHelper.showUrlRedirect(view.getContext(), url);
        }
        return true;
    }
}
