/*
 * Image-loader callbacks for the home banner that switch the target view's scale type: centred
 * without upscaling while the image loads, then stretched to fill once the bitmap arrives.
 */
package com.quararex.dungeonstriker.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class HomeImageLoadingListener extends SimpleImageLoadingListener {
	final AdBannerView homeActivity;

	HomeImageLoadingListener(AdBannerView homeactivity) {
		super();
		homeActivity = homeactivity;
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// The view passed in must be an ImageView, because it is cast directly after the
		// superclass call.
		super.onLoadingComplete(s, view, bitmap);
		((ImageView) view).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		super.onLoadingStarted(s, view);
		((ImageView) view).setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
	}
}
