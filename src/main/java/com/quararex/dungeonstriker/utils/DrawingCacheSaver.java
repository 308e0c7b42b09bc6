/*
 * Runs on the thread started by ShareHelper.captureAndShare: it reads the view's drawing cache,
 * writes it to an image file and reports back through ShareHelper.handler. A message with what 1
 * carries the saved file's absolute path for sharing. A message with what 2 carries a localized
 * error string to toast. Each branch, including the exception path, sends one message, and that
 * message is what lets the handler cancel the progress dialog.
 */
package com.quararex.dungeonstriker.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.quararex.dungeonstriker.R;

import java.io.File;

/**
 * 保存view的截图，结果发送给ShareHelper的handler：1 分享截图，2 显示提示
 */
class DrawingCacheSaver implements Runnable {

    private final View view;

    DrawingCacheSaver(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // Relies on captureAndShare having enabled the drawing cache on the view before
            // starting this thread.
            Bitmap bitmap = view.getDrawingCache();

            if (ShareHelper.isExternalStorageMounted()) {
                File targetFile = BitmapFileWriter.createImageFile(bitmap);

                // A missing file gets the cannot-find message, which is distinct from the
                // save-failed message used when storage is not mounted.
                if (targetFile.exists()) {

                    String targetPath = targetFile.getAbsolutePath();

                    ShareHelper.handler.sendMessage(ShareHelper.handler
                              .obtainMessage(1,
                                      targetPath));
                } else {

                    ShareHelper.handler.sendMessage(ShareHelper.handler
                              .obtainMessage(
                                      2,
                                      ShareHelper.context.getResources().getString(
                                              R.string.team_info_cannot_found_file)));

                }
            } else {

                ShareHelper.handler.sendMessage(ShareHelper.handler.obtainMessage(2,
                        ShareHelper.context
                                .getResources().getString(
                                        R.string.team_info_save_file_fail)));

            }

        } catch (Exception e) {
            // Any failure, including a null file failing at exists(), falls back to the same
            // save-failed message as unmounted storage.
            e.printStackTrace();

            ShareHelper.handler.sendMessage(ShareHelper.handler.obtainMessage(2,
                    ShareHelper.context
                            .getResources().getString(
                                    R.string.team_info_save_file_fail)));
        }
    }
}
