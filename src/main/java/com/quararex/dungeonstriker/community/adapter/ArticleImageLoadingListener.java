/*
 * Resizes an article image once it has loaded and records the bitmap on the adapter that started
 * the load. Each load gets its own instance, but all of them write the same adapter field.
 */
package com.quararex.dungeonstriker.community.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.quararex.dungeonstriker.utils.ScreenUtil;

class ArticleImageLoadingListener extends SimpleImageLoadingListener {
	final ArticleListAdapter adapter;

	ArticleImageLoadingListener(ArticleListAdapter articleListAdapter) {
		adapter = articleListAdapter;
	}

	@Override
	public void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUrl, view, loadedImage);
		adapter.loadedBitmap = loadedImage;
		// An image at least half the screen wide is capped at that width. On a 1080-pixel screen
		// an 800-pixel bitmap gets width 540, while a 300-pixel bitmap or a null one keeps wrap
		// content.
		if (adapter.loadedBitmap != null
				&& adapter.loadedBitmap.getWidth() >= ScreenUtil.getScreenWidth(adapter.context) / 2) {
			view.setLayoutParams(new LinearLayout.LayoutParams(
					ScreenUtil.getScreenWidth(adapter.context) / 2,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		} else {
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}
}
