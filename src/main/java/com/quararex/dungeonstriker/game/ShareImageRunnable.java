/*
 * Runs on the UI thread after an image is saved. It shows the saved path, closes the progress
 * dialog, then opens the share panel with the image file and a target link. Sharing uses the
 * top-most parent activity; if that activity is finishing, or anything throws, a failure toast is
 * shown instead.
 */
package com.quararex.dungeonstriker.game;

import android.app.Activity;
import android.app.ProgressDialog;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.ShareBuilder;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.umeng.socialize.media.UMImage;

class ShareImageRunnable implements Runnable{
	final SaveBitmapRunnable saveRunnable;
	private final ProgressDialog progressDialog;
	
	ShareImageRunnable(SaveBitmapRunnable saveRunnable, ProgressDialog progressDialog) {
		this.saveRunnable = saveRunnable;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		// The toast shows the success label followed by the file's absolute path.
		ToastUtils.showToast(saveRunnable.captureActivity.activity, 
			saveRunnable.captureActivity.activity.getString(R.string.capture_save_successfully_label) + saveRunnable.captureActivity.savedFile.getAbsolutePath());
		// The dialog is dismissed only if it exists and is still showing.
		if (null != progressDialog && true == progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		try {
			String title = saveRunnable.captureActivity.activity.getResources().getString(R.string.share_photo);
			UMImage image = new UMImage(saveRunnable.captureActivity.activity, saveRunnable.captureActivity.savedFile);
			image.setTargetUrl(saveRunnable.captureActivity.activity.getResources().getString(R.string.team_info_share_target_url));					
			Activity activity = saveRunnable.captureActivity.activity;
			// Climbs to the root parent, for an activity embedded inside another, and the share
			// panel is built on that root.
			while (activity.getParent() != null) {
				activity = activity.getParent();
			}
			// A finishing activity is not used for sharing, so the user sees a failure toast
			// instead.
			if (!activity.isFinishing()) {
				ShareBuilder.create(title, image, null, null, null, activity, 0).share();	
			} else {
				ToastUtils.showToast(saveRunnable.captureActivity.activity, R.string.capture_share_fail_label);
			}
			
		} catch (Exception e) {
			ToastUtils.showToast(saveRunnable.captureActivity.activity, R.string.capture_share_fail_label);
		}
	}	
}
