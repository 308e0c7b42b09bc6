/*
 * Sizes each loaded article image inside a LinearLayout. An image at least half the screen wide is
 * capped at half the screen width. Any smaller image, or a failed load, wraps its content.
 */
package com.quararex.dungeonstriker.community;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.quararex.dungeonstriker.utils.ScreenUtil;

class ArticleImageLoadingListener extends SimpleImageLoadingListener {
    
    final ArticleActivity activity;
    
    ArticleImageLoadingListener(ArticleActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            // Example: on a 1080 px wide screen the threshold is 540, so an 800 px bitmap gets
            // width 540 and a 300 px one wraps; the height always wraps.
            if (loadedImage.getWidth() >= ScreenUtil.getScreenWidth(activity.activity) / 2) {
                // The image view must sit in a LinearLayout, because these are LinearLayout
                // params.
                view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(activity.activity) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // A null bitmap still gets fresh wrap_content params on both axes rather than keeping
            // earlier ones.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Only delegates to the base listener; no layout change happens when loading starts.
        super.onLoadingStarted(imageUri, view);
    }

}
