package com.quararex.dungeonstriker.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage, which holds saved pictures and the camera's temporary
 * shot.
 */
public class StorageUtils {

	static final String APP_DIR_NAME = "DungeonStriker";

	static File getAppDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR_NAME);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * The file the camera writes its picture to; the same file every time, so ImagePicker reads
	 * it back after the capture.
	 */
	public static File getTempImageFile() {
		return new File(getAppDir(), "temp_image.jpg");
	}
}
