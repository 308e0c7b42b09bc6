/*
 * Switches an avatar ImageView's scale type around an image load: CENTER_INSIDE once loading
 * starts, FIT_XY when the bitmap arrives, so the finished avatar fills the view.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class DemandImageListener extends SimpleImageLoadingListener {

	final DemandFriendAdapter adapter;

	DemandImageListener(DemandFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The view must be an ImageView, which loadAvatar supplies. A failed load keeps
		// CENTER_INSIDE, because only start and completion are overridden.
		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ScaleType.FIT_XY);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		ImageView imageView = (ImageView) view;
		imageView.setScaleType(ScaleType.CENTER_INSIDE);
	}
}
