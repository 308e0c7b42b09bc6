/*
 * Switches a member avatar's scale type as loading goes on: CENTER_INSIDE while loading, so the
 * interim image keeps its proportions, then FIT_XY once the bitmap arrives, so the avatar fills
 * the view.
 */
package com.quararex.dungeonstriker.game.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class MemberImageLoadingListener extends SimpleImageLoadingListener {
	final MissionMemberAdapter adapter;

	MemberImageLoadingListener(MissionMemberAdapter missionmemberadapter) {
		adapter = missionmemberadapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The view is cast to ImageView, so this listener only works for image views.
		super.onLoadingComplete(imageUri, view, bitmap);
		((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}
}
