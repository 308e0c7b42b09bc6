/*
 * Saves the capture preview as an image and then hands off to sharing. It crops the drawing cache
 * of contentLayout to the mask view's bounds, writes the file, notifies the media scanner, and
 * posts ShareImageRunnable to the UI thread. If the file is missing afterwards, it shows a failure
 * toast and closes the progress dialog.
 */
package com.quararex.dungeonstriker.game;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.BitmapFileWriter;
import com.quararex.dungeonstriker.utils.ToastUtils;

class SaveBitmapRunnable implements Runnable{
	final CaptureImageActivity captureActivity;
	private final ProgressDialog progressDialog;

	SaveBitmapRunnable(CaptureImageActivity captureActivity, ProgressDialog progressDialog) {
		this.captureActivity = captureActivity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		// The cache must be enabled before getDrawingCache. The crop uses the preview's bounds
		// relative to its parent, so the mask must be a direct child of contentLayout.
		captureActivity.contentLayout.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(captureActivity.contentLayout.getDrawingCache(), 
			captureActivity.maskImageView.getLeft(), 
			captureActivity.maskImageView.getTop(), 
			captureActivity.maskImageView.getWidth(),
			captureActivity.maskImageView.getHeight());
		// The first save creates a new file. Later saves reuse that file name, so repeated
		// captures overwrite a single image.
		if (null == captureActivity.savedFile) {
			captureActivity.savedFile = BitmapFileWriter.createImageFile(b);
		} else {
			captureActivity.savedFile = BitmapFileWriter.overwriteImageFile(b, captureActivity.savedFile.getName());
		}
		captureActivity.contentLayout.setDrawingCacheEnabled(false);
		// Success is judged only by whether the file exists after writing.
		if (!captureActivity.savedFile.exists()) {
			ToastUtils.showToast(captureActivity.activity, R.string.capture_save_fail_label);
			progressDialog.dismiss();
		} else {
			// scan
			BitmapFileWriter.notifyMediaScanner(captureActivity.activity, captureActivity.savedFile.getAbsolutePath());
			// Sharing runs on the UI thread, and on this path ShareImageRunnable dismisses the
			// progress dialog.
			captureActivity.activity.runOnUiThread(new ShareImageRunnable(this, progressDialog));
		}
	}	
}
