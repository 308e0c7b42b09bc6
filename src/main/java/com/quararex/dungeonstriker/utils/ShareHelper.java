/*
 * Captures a view into an image file and shares it, and sets up WebViews for display the user
 * cannot touch. captureAndShare stores the context and a progress dialog in static fields, enables
 * the view's drawing cache and starts a DrawingCacheSaver thread. That thread posts a result to
 * the static handler, which uses the same context and cancels the dialog. Because the fields are
 * static, only one capture's context and dialog are held at a time.
 */
package com.quararex.dungeonstriker.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quararex.dungeonstriker.R;

/**
 * @desc 实现对页面中截屏的处理，并分享
 */
public class ShareHelper {

    /**
     * Set by captureAndShare and read by both the worker thread and the handler; null until the
     * first capture.
     */
    static Context context = null;

    static ProgressDialog progressDialog = null;

    // 消息类型：1 分享截图，2 显示提示
    private static final int MSG_SHARE = 1;
    private static final int MSG_TOAST = 2;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, and this one is
     * created at class initialization, so the class has to be first touched on a thread with a
     * Looper.
     */
    static Handler handler = new ShareMessageHandler();

    /**
     * <pre>
     * 通过对参数中view的处理，实现截屏并实现分享
     * 
     * 对给定的布局范围截屏，然后用文件的方式分享出去
     * 
     * @param ctx
     * @param view
     */
    public static void captureAndShare(Context ctx, View view) {

        context = ctx;

        // Shown before the worker starts and cancelled by ShareMessageHandler after either kind of
        // message.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(
                R.string.team_info_capture_image));
        progressDialog.show();

        // 打开view的drawingcache
        view.setDrawingCacheEnabled(true);

        // The drawing cache is enabled just above, before this thread reads it.
        Thread t = new Thread(new DrawingCacheSaver(view));
        t.start();
    }

    /**
     * <pre>
     * 对web view进行一些初始化设置
     * 
     * 1. loadWithOverviewMode & setUseWideViewPort可以使得页面根据屏幕尺寸作自适应调整
     * 
     * @param webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(Context context, WebView webView) {

        // 屏蔽webview里面的touch事件
        webView.setOnTouchListener(new TouchBlocker());

        // The initial scale is a percentage chosen from the screen density.
        webView.setInitialScale(getInitialScale(context));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 不启用变焦的按钮和支持变焦
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        // 使页面根据屏幕宽度自适应
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    private static int getInitialScale(Context context) {

        int initialScale;

        // 根据屏幕DPI对页面进行缩放
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        // The percentage rises with the density bucket: 38 for 120 dpi, 50 for 160 dpi, 100 for
        // the 2x and 3x buckets, and 75 for anything else, including 240 dpi.
        switch (dm.densityDpi) {
        // 中密度160dpi
            case DisplayMetrics.DENSITY_MEDIUM:
                initialScale = 50;
                break;

            // 2x
            case DisplayMetrics.DENSITY_XHIGH:
                // 3x
            case DisplayMetrics.DENSITY_XXHIGH:
                initialScale = 100;
                break;

            // 低密度120dpi
            case DisplayMetrics.DENSITY_LOW:
                initialScale = 38;
                break;

            default:
                initialScale = 75;
                break;
        }

        return initialScale;
    }

    static boolean isExternalStorageMounted() {
        // MEDIA_MOUNTED means read-write access; a read-only mount reports a different state and
        // returns false.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // We can read and write the media
            return true;
        } else {
            return false;
        }
    }

}
