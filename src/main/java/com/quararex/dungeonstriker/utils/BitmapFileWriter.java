package com.quararex.dungeonstriker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes bitmaps as JPEG files into the app's folder on external storage (StorageUtils) and tells
 * the gallery about them.
 */
public class BitmapFileWriter {

	/** A name from the current time, e.g. "IMG_20140808_025347_123" (no extension). */
	public static String generateFileName() {
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
	}

	/** Writes bitmap to a new file with a generated name. */
	public static File createImageFile(Bitmap bitmap) {
		return overwriteImageFile(bitmap, generateFileName() + ".jpg");
	}

	/**
	 * Writes bitmap under fileName in the app's folder, replacing a file of that name. The file is
	 * always returned; when writing fails it does not exist, which callers check with exists().
	 */
	public static File overwriteImageFile(Bitmap bitmap, String fileName) {
		File file = new File(StorageUtils.getAppDir(), fileName);
		FileOutputStream out = null;
		boolean written = false;
		try {
			out = new FileOutputStream(file);
			written = bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			ToastUtils.log("BitmapFileWriter", "write failed: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					written = false;
				}
			}
		}
		if (!written) {
			file.delete();
		}
		return file;
	}

	/** Asks the media scanner to add the file at path, so the gallery shows it. */
	public static void notifyMediaScanner(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
