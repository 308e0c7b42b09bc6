package com.quararex.dungeonstriker.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quararex.dungeonstriker.R;

import java.io.File;
import java.io.InputStream;

/**
 * Lets the user take a photo or pick one from the gallery, and reads the result back in
 * onActivityResult. The request codes match CaptureImageActivity's REQUEST_IMAGE_CAPTURE and
 * REQUEST_PICK_IMAGE.
 */
public class ImagePicker {

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;

	/** Longest side a picture is decoded to when it cannot be read as a file. */
	private static final int MAX_SIDE = 1280;

	/** A menu at the bottom of parent: camera, gallery, cancel. */
	public static void showPickerMenu(final Activity activity, View parent) {
		LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		final PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0xeeffffff));
		popup.setOutsideTouchable(true);
		addButton(menu, R.string.image_picker_camera, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				startCamera(activity);
			}
		});
		addButton(menu, R.string.image_picker_gallery, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				activity.startActivityForResult(intent, REQUEST_GALLERY);
			}
		});
		addButton(menu, R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	private static void addButton(LinearLayout menu, int textId, View.OnClickListener listener) {
		Button button = new Button(menu.getContext());
		button.setText(textId);
		button.setOnClickListener(listener);
		menu.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The camera writes to StorageUtils' temp file. Where a file URI may not be handed out, the
	 * camera returns only its small preview picture in the result instead.
	 */
	private static void startCamera(Activity activity) {
		File temp = StorageUtils.getTempImageFile();
		temp.delete();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
		try {
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		} catch (RuntimeException e) {
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		}
	}

	/**
	 * The picture of a camera or gallery result, upright and no larger than needed; with square
	 * set, its centre square (for avatars). Null for other request codes or an unreadable picture.
	 */
	public static Bitmap getBitmapFromResult(Activity activity, boolean square, int requestCode, Intent data) {
		Bitmap bitmap = null;
		try {
			if (requestCode == REQUEST_CAMERA) {
				File temp = StorageUtils.getTempImageFile();
				if (temp.exists() && temp.length() > 0) {
					bitmap = decodeFile(activity, temp.getAbsolutePath());
				} else if (data != null && data.getExtras() != null
						&& data.getExtras().get("data") instanceof Bitmap) {
					bitmap = (Bitmap) data.getExtras().get("data");
				}
			} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
				Uri uri = data.getData();
				String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
				if (path == null) {
					try {
						path = BitmapUtils.getFilePathFromUri(activity, uri);
					} catch (RuntimeException e) {
						path = null;
					}
				}
				if (path != null && new File(path).canRead()) {
					bitmap = decodeFile(activity, path);
				} else {
					bitmap = decodeStream(activity, uri);
				}
			}
		} catch (Exception e) {
			ToastUtils.log("ImagePicker", "cannot read picture: " + e);
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
		if (bitmap != null && square) {
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
					(bitmap.getHeight() - side) / 2, side, side);
		}
		return bitmap;
	}

	private static Bitmap decodeFile(Activity activity, String path) {
		Bitmap bitmap = BitmapUtils.decodeFileWithLimit(activity, path, BitmapUtils.MAX_FILE_SIZE);
		int degree = BitmapUtils.readExifRotation(path);
		if (bitmap != null && degree != 0) {
			bitmap = BitmapUtils.rotateBitmap(degree, bitmap);
		}
		return bitmap;
	}

	private static Bitmap decodeStream(Activity activity, Uri uri) throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = activity.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int longest = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		while (longest / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = activity.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
