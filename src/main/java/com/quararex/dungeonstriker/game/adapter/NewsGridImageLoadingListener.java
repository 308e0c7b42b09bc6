/*
 * Adjusts a news grid image view while its picture loads: centred inside while loading, then
 * resized to the bitmap's aspect ratio at the view's current height and stretched to fill. The
 * fallback width is a third of the screen width, taken from the adapter's context.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.quararex.dungeonstriker.utils.ScreenUtil;

class NewsGridImageLoadingListener extends SimpleImageLoadingListener {
    final NewsGridAdapter adapter;

    NewsGridImageLoadingListener(NewsGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Fallback width used when no bitmap arrives; on a 1080-pixel screen that is 360.
        int width = ScreenUtil.getScreenWidth(adapter.context) / 3;
        int height = view.getLayoutParams().height;
        if (loadedImage != null) {
            // Keeps the current height and scales the width by the bitmap's aspect ratio with
            // integer division; a 300x150 bitmap at height 200 gives width 400.
            width = height * loadedImage.getWidth() / loadedImage.getHeight();
        }
        // Replaces the layout params with RelativeLayout params of the computed size, dropping any
        // rules or margins the earlier params carried.
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
}
