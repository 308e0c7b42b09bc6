/*
 * Handles DrawingCacheSaver's results on the handler's thread. A message with what 2 toasts the
 * string it carries. A message with what 1 shares the saved image when the stored context is an
 * Activity. Whatever the message code, the progress dialog from captureAndShare is cancelled
 * afterward, so it closes on success, on failure and on unknown codes alike.
 */
package com.quararex.dungeonstriker.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.quararex.dungeonstriker.R;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 处理截屏线程的结果：1 分享截图，2 显示提示
 */
class ShareMessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case 2: {
            String msgtext = (String) msg.obj;
            ToastUtils.showToast(ShareHelper.context, msgtext);
            break;
        }

        case 1: {

            String targetPath = (String) msg.obj;

            // Sharing needs an Activity; with any other context the share is skipped and the
            // save-failed message is shown instead.
            if (ShareHelper.context instanceof Activity) {

                Activity activity = (Activity) ShareHelper.context;

                final String defaultText = ShareHelper.context.getResources().getString(
                        R.string.team_info_share_default_content);
                // The image is built from the saved file path and linked to the target URL from
                // the string resources.
                final UMImage logoPic = new UMImage(
                        ShareHelper.context, new File(targetPath));
                logoPic.setTargetUrl(activity
                        .getString(R.string.team_info_share_target_url));

                ShareBuilder.create(defaultText, logoPic, null, null, null,
                        activity, 0).share();

            } else {
                ToastUtils.showToast(
                        ShareHelper.context,
                        ShareHelper.context.getResources().getString(
                                R.string.team_info_save_file_fail));
            }

            break;
        }

        default:
            break;
        }

        if (ShareHelper.progressDialog != null) {
            ShareHelper.progressDialog.cancel();
        }
    }
}
