package com.quararex.gamestation.game2048;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.BitmapFileWriter;
import com.quararex.dungeonstriker.utils.ToastUtils;

/**
 * Captures the root view into activity.cacheFile and, when the file exists, posts sharing to the
 * UI thread.
 */
class ScreenshotSaver implements Runnable {
    final MainActivity activity;
    private final ProgressDialog dialog;

    ScreenshotSaver(MainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        activity.rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = activity.rootView.getDrawingCache();
        // The first capture creates a file; later captures overwrite the same file name, so only
        // one screenshot file is kept.
        if (activity.cacheFile == null) {
            activity.cacheFile = BitmapFileWriter.createImageFile(bitmap);
        } else {
            activity.cacheFile = BitmapFileWriter.overwriteImageFile(bitmap, activity.cacheFile.getName());
        }
        // Disabling the cache frees the drawing cache, so it must come after the bitmap is
        // written.
        activity.rootView.setDrawingCacheEnabled(false);

        if (activity.cacheFile.exists()) {
            BitmapFileWriter.notifyMediaScanner(activity.activity, activity.cacheFile.getAbsolutePath());
            activity.activity.runOnUiThread(new ShareScreenshotRunnable(this, dialog));
        } else {
            activity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    ToastUtils.showToast(activity.activity, R.string.capture_save_fail_label);
                }
            });
        }
    }
}
