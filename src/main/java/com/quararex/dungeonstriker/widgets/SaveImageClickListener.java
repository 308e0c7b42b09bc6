/*
 * Saves the bitmap shown in an ImageZoomDialog to a JPEG file, asks the media scanner to index it
 * and reports the path in a toast.
 */
package com.quararex.dungeonstriker.widgets;

import android.annotation.SuppressLint;
import android.view.View;

import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.utils.BitmapFileWriter;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.io.File;

class SaveImageClickListener implements View.OnClickListener {

	final ImageZoomDialog dialog;

	SaveImageClickListener(ImageZoomDialog dialog) {
		this.dialog = dialog;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The name is generated once per dialog and then reused, so later clicks write to the same
		// file.
		if (dialog.fileName == null) {
			dialog.fileName = BitmapFileWriter.generateFileName() + ".jpg";
		}
		File file = BitmapFileWriter.overwriteImageFile(dialog.bitmap, dialog.fileName);
		// Scanning and the toast happen only when the file exists after writing.
		if (file.exists()) {
			BitmapFileWriter.notifyMediaScanner(dialog.activity, file.getAbsolutePath());
			ToastUtils.showToast(dialog.activity, dialog.activity.getResources().getString(R.string.picture_save_successfully_label) + file.getAbsolutePath());
		}
	}
}
