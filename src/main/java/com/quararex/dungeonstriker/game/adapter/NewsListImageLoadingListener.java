/*
 * Switches a news list image view to CENTER_INSIDE while its picture loads and to FIT_XY once
 * loading completes, so the stub is centred and the final image fills the view.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class NewsListImageLoadingListener extends SimpleImageLoadingListener {
    final NewsListAdapter adapter;

    NewsListImageLoadingListener(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        // The super call runs first; the scale type is then set on the view, which must be an
        // ImageView for the cast to hold.
        super.onLoadingComplete(imageUri, view, loadedImage);
        ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
