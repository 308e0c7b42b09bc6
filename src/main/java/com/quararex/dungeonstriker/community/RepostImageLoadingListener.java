/*
 * Switches the image's scale type around loading. While loading, the image is centered inside the
 * view; once loaded, it is stretched FIT_XY to fill it. The callbacks cast the view to ImageView,
 * so they only work when attached to image views.
 */
package com.quararex.dungeonstriker.community;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class RepostImageLoadingListener extends SimpleImageLoadingListener
{

    final RepostActivity activity;

    RepostImageLoadingListener(RepostActivity repostactivity)
    {
        super();
        activity = repostactivity;
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        super.onLoadingComplete(s, view, bitmap);
        ((ImageView)view).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    }

    public void onLoadingStarted(String s, View view)
    {
        super.onLoadingStarted(s, view);
        ((ImageView)view).setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
    }
}
