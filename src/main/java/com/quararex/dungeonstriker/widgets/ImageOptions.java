/*
 * Factory for Universal Image Loader display options. Most presets use one drawable as the
 * loading, failure and empty-URI image, cache on disk and decode to RGB_565; photoOptions and
 * cacheOnDiscOptions differ.
 */
package com.quararex.dungeonstriker.widgets;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quararex.dungeonstriker.R;

public class ImageOptions {

	public static DisplayImageOptions avatarOptions() {
		DisplayImageOptions options = createStubOptions(R.drawable.default_avatar);
		return options;
	}

	public static DisplayImageOptions listAvatarOptions() {
		DisplayImageOptions options = createStubOptions(R.drawable.list_avatar);
		return options;
	}

	public static DisplayImageOptions defaultImageOptions() {
		DisplayImageOptions options = createStubOptions(R.drawable.default_image_for_all);
		return options;
	}

	public static DisplayImageOptions noFoodOptions() {
		DisplayImageOptions options = createStubOptions(R.drawable.no_food_image);
		return options;
	}

	public static DisplayImageOptions statusLoadingOptions() {
		DisplayImageOptions options = createStubOptions(R.drawable.status_loading);
		return options;
	}

	public static DisplayImageOptions defaultImageForAllOptions() {
		DisplayImageOptions options = createStubOptions(R.drawable.default_image_for_all);
		return options;
	}

	public static DisplayImageOptions feedImageOptions() {
		DisplayImageOptions options = createOptions(R.drawable.default_image_for_feed, R.drawable.default_image_for_feed);
		return options;
	}

	/**
	 * Uses defaultImage while loading and failImage both when loading fails and when the URI is
	 * empty; images are cached on disk.
	 */
	public static DisplayImageOptions createOptions(int defaultImage, int failImage) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true).showStubImage(defaultImage)
				.showImageOnFail(failImage).showImageForEmptyUri(failImage).bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
	
	/**
	 * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha, so a
	 * 1000x1000 image takes about 2 MB rather than 4 MB.
	 */
	public static DisplayImageOptions createStubOptions(int stubImage) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true).showStubImage(stubImage)
				.showImageOnFail(stubImage).showImageForEmptyUri(stubImage).bitmapConfig(
						Bitmap.Config.RGB_565).build();
		return options;
	}

	/**
	 * Unlike the stub presets, this one also caches in memory and shows a separate drawable on
	 * failure or empty URI. It decodes with IN_SAMPLE_INT, which downsamples by an integer factor.
	 */
	public static DisplayImageOptions photoOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image_for_all)
				.showImageOnFail(R.drawable.unphoto).cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(R.drawable.unphoto)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}

	/**
	 * Disk caching only, with no placeholder images and the library's default bitmap config.
	 */
	public static DisplayImageOptions cacheOnDiscOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true).build();
		return options;
	}
}
