/*
 * Adjusts an image view's scale type around a Universal Image Loader load. The loading stub is
 * centred and only ever scaled down, and the finished bitmap is stretched to the view's full width
 * and height.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ShakeCodeImageListener extends SimpleImageLoadingListener {
    final ShakeCodeAdapter adapter;

    ShakeCodeImageListener(ShakeCodeAdapter shakeCodeAdapter) {
        adapter = shakeCodeAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The cast assumes the loader was given an ImageView, as ShakeCodeAdapter.loadPicture
        // does.
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        super.onLoadingStarted(uri, view);
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
