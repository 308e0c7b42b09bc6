/*
 * Image-loading callback that changes the target ImageView's scale type. It uses CENTER_INSIDE
 * while a load is in progress, so the placeholder keeps its proportions, then FIT_XY once the
 * bitmap arrives, stretching it to fill the view. The cast holds because loadImage passes only
 * ImageViews.
 */
package com.quararex.dungeonstriker.personalcenter.collection;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ScaleImageLoadingListener extends SimpleImageLoadingListener {
    final CollectionListAdapter adapter;

    ScaleImageLoadingListener(CollectionListAdapter collectionListAdapter) {
        adapter = collectionListAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

}
