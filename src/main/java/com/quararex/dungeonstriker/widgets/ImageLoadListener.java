/*
 * Finishes image loading for an ImageZoomDialog. When the image arrives it stores the bitmap, fits
 * and clamps the dialog's zoom matrix, applies it, advances the view switcher to its next child
 * and reveals the save button.
 */
package com.quararex.dungeonstriker.widgets;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ImageLoadListener extends SimpleImageLoadingListener {

	final ImageZoomDialog dialog;

	ImageLoadListener(ImageZoomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The bitmap must be stored first, since fitting and clamping work from it before the
		// matrix is applied.
		dialog.bitmap = loadedImage;
		ToastUtils.log("MyTest", "loading image successfully");
		dialog.fitBitmapToScreen();
		dialog.clampScale();
		dialog.imageView.setImageMatrix(dialog.currentMatrix);
		dialog.viewSwitcher.showNext();
		dialog.saveButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}

}
