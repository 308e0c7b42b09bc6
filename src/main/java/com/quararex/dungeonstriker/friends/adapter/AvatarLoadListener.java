/*
 * Switches an avatar ImageView's scale type around a load: CENTER_INSIDE while loading starts,
 * then FIT_XY so the finished bitmap fills the view.
 */
package com.quararex.dungeonstriker.friends.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class AvatarLoadListener extends SimpleImageLoadingListener {

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    super.onLoadingComplete(imageUri, view, loadedImage);
    // The cast assumes the listener is attached to an ImageView, as FriendListAdapter2.loadAvatar
    // does.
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
