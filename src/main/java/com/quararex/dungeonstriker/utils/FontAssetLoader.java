package com.quararex.dungeonstriker.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Fonts ship zipped in the assets; this unpacks one to a file Typeface.createFromFile can read.
 */
public class FontAssetLoader {

	/**
	 * Writes the first file inside the zipped asset assetZipPath to targetPath. Runs on a worker
	 * thread. On failure a partial file is removed, so targetPath exists only when complete.
	 */
	public static void loadFont(Context context, String assetZipPath, String targetPath) {
		File target = new File(targetPath);
		File partial = new File(targetPath + ".part");
		ZipInputStream zip = null;
		try {
			zip = new ZipInputStream(context.getAssets().open(assetZipPath));
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null && entry.isDirectory()) {
				// skip folders
			}
			if (entry == null) {
				ToastUtils.log("FontAssetLoader", "no file in " + assetZipPath);
				return;
			}
			copy(zip, partial);
			if (!partial.renameTo(target)) {
				partial.delete();
			}
		} catch (IOException e) {
			ToastUtils.log("FontAssetLoader", "cannot unpack " + assetZipPath + ": " + e);
			partial.delete();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					// already read
				}
			}
		}
	}

	private static void copy(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}
}
