/*
 * Switches the scale type of an image loaded for PersonalInfoActivity. While loading, the
 * placeholder is centred without upscaling (CENTER_INSIDE). Once the bitmap arrives, it is
 * stretched to fill the view (FIT_XY).
 */
package com.quararex.dungeonstriker.personalcenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class InfoImageLoadingListener extends SimpleImageLoadingListener {
	final PersonalInfoActivity activity;

	InfoImageLoadingListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);

		// The cast requires the loader to have been given an ImageView.
		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);

		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}
}
