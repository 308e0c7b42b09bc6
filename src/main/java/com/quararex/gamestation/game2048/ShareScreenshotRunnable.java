package com.quararex.gamestation.game2048;

import android.app.Activity;
import android.app.ProgressDialog;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.ShareBuilder;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.umeng.socialize.media.UMImage;

/**
 * Runs on the UI thread: shows the saved path, closes the progress dialog and opens the share
 * panel for the screenshot.
 */
class ShareScreenshotRunnable implements Runnable {

    final ScreenshotSaver saver;
    private final ProgressDialog dialog;

    ShareScreenshotRunnable(ScreenshotSaver screenshotSaver, ProgressDialog dialog) {
        this.saver = screenshotSaver;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ToastUtils.showToast(saver.activity.activity, saver.activity.activity.getString(R.string.capture_save_successfully_label) + saver.activity.cacheFile.getAbsolutePath());
        // The dialog may be null or already closed; it is dismissed only while still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        try {
            Activity finalActivity;
            String shareContent = saver.activity.activity.getResources().getString(R.string.share_game_2048);
            UMImage image = new UMImage(saver.activity.activity, saver.activity.cacheFile);
            image.setTargetUrl(saver.activity.activity.getResources().getString(R.string.team_info_share_target_url));
            finalActivity = saver.activity.activity;
            // Walks up to the top-level parent activity, so sharing starts from the outermost
            // activity when this one is embedded.
            while (finalActivity.getParent() != null) {
                finalActivity = finalActivity.getParent();
            }
            // A finishing activity cannot host the share UI, so the failure toast is shown
            // instead.
            if (!finalActivity.isFinishing()) {
                ShareBuilder.create(shareContent, image, null, null, null, finalActivity, 0).share();
            } else {
                ToastUtils.showToast(saver.activity.activity, R.string.capture_share_fail_label);
            }
        } catch (Exception e) {
            ToastUtils.showToast(saver.activity.activity, R.string.capture_share_fail_label);
        }
    }
}
