/*
 * Switches an image view's scale type across an image load: CENTER_INSIDE while loading, then
 * FIT_XY once the bitmap arrives, stretching it to the view's bounds.
 */
package com.quararex.dungeonstriker.personalcenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ImageScaleListener extends SimpleImageLoadingListener {
	final PersonalInfoActivity2 activity;

	ImageScaleListener(PersonalInfoActivity2 personalinfoactivity2) {
		super();
		activity = personalinfoactivity2;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The cast assumes the loader was given an ImageView, and any other view type throws
		// ClassCastException.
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
