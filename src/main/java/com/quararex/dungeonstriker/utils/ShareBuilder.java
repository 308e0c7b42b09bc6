package com.quararex.dungeonstriker.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Shares a text, an image and the image's link through Android's share chooser.
 */
public class ShareBuilder {

	private final String content;
	private final UMImage image;
	private final String title;
	private final String targetUrl;
	private final Activity activity;

	private ShareBuilder(String content, UMImage image, String title, String targetUrl, Activity activity) {
		this.content = content;
		this.image = image;
		this.title = title;
		this.targetUrl = targetUrl;
		this.activity = activity;
	}

	/**
	 * content: the text; image: the picture (its target URL, if any, is appended to the text);
	 * title: the subject and chooser title, content when null; targetUrl: a link appended to the
	 * text; imageUrl: a remote picture, used only without an image; platform: 0 lets the user
	 * choose any app, the only value callers use.
	 */
	public static ShareBuilder create(String content, UMImage image, String title, String targetUrl,
			String imageUrl, Activity activity, int platform) {
		String link = targetUrl;
		if (link == null && image != null) {
			link = image.getTargetUrl();
		}
		if (link == null && image == null) {
			link = imageUrl;
		}
		return new ShareBuilder(content, image, title, link, activity);
	}

	/** Opens the chooser. */
	public void share() {
		StringBuilder text = new StringBuilder(content == null ? "" : content);
		if (targetUrl != null && targetUrl.length() > 0) {
			text.append(text.length() > 0 ? " " : "").append(targetUrl);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		if (title != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		Uri stream = imageUri();
		if (stream != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, stream);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.setType("text/plain");
		}
		activity.startActivity(Intent.createChooser(intent, title != null ? title : content));
	}

	/**
	 * Other apps may not read this app's files by path, so the picture is handed over through the
	 * media store; a file URI is the fallback.
	 */
	private Uri imageUri() {
		File file = image == null ? null : image.getFile();
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
					file.getAbsolutePath(), file.getName(), null);
			if (uri != null) {
				return Uri.parse(uri);
			}
		} catch (Exception e) {
			ToastUtils.log("ShareBuilder", "media store insert failed: " + e);
		}
		return Uri.fromFile(file);
	}
}
