/*
 * Switches the scale type of the avatar loaded in PersonalStatusActivity. While loading, the stub
 * is centred without upscaling (CENTER_INSIDE). Once the bitmap arrives, it is stretched to fill
 * the view (FIT_XY).
 */
package com.quararex.dungeonstriker.personalcenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class UserAvatarLoadingListener extends SimpleImageLoadingListener {
	final PersonalStatusActivity activity;

	UserAvatarLoadingListener(PersonalStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);

		// The cast requires loadAvatar to have passed an ImageView, which it always does.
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
