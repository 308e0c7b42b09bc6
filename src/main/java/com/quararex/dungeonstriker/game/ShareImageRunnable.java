package com.quararex.dungeonstriker.game;

import android.app.Activity;
import android.app.ProgressDialog;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.ShareBuilder;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.umeng.socialize.media.UMImage;

class ShareImageRunnable implements Runnable{
	final SaveBitmapRunnable r;
	private final ProgressDialog progressDialog;
	
	ShareImageRunnable(SaveBitmapRunnable r, ProgressDialog progressDialog) {
		this.r = r;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		// Reports the saved path, closes the progress dialog, then opens the share panel.
		ToastUtils.showToast(r.captureActivity.activity, 
			r.captureActivity.activity.getString(R.string.capture_save_successfully_label) + r.captureActivity.savedFile.getAbsolutePath());
		if (null != progressDialog && true == progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		try {
			String title = r.captureActivity.activity.getResources().getString(R.string.share_photo);
			UMImage image = new UMImage(r.captureActivity.activity, r.captureActivity.savedFile);
			image.setTargetUrl(r.captureActivity.activity.getResources().getString(R.string.team_info_share_target_url));					
			Activity activity = r.captureActivity.activity;
			// Sharing starts from the outermost parent activity. If that activity is finishing, a
			// failure toast is shown instead.
			while (activity.getParent() != null) {
				activity = activity.getParent();
			}
			if (!activity.isFinishing()) {
				ShareBuilder.create(title, image, null, null, null, activity, 0).share();	
			} else {
				ToastUtils.showToast(r.captureActivity.activity, R.string.capture_share_fail_label);
			}
			
		} catch (Exception e) {
			// Any exception while building or showing the share gives the same failure toast.
			ToastUtils.showToast(r.captureActivity.activity, R.string.capture_share_fail_label);
		}
	}	
}
