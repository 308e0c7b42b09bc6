/*
 * Loads the font from the zip at font/huakang_wawati_font.zip for the given text, then has the
 * capture activity apply that typeface to the view.
 */
package com.quararex.dungeonstriker.game;

import android.widget.TextView;

import com.quararex.dungeonstriker.utils.FontAssetLoader;

class FontDownloadRunnable implements Runnable{
	final CaptureImageActivity captureActivity;
	private final String text;
	private final TextView textView;
	FontDownloadRunnable(CaptureImageActivity captureActivity, String text, TextView textView) {
		this.captureActivity = captureActivity;
		this.text = text;
		this.textView = textView;
	}

	@Override
	public void run() {
		FontAssetLoader.loadFont(captureActivity, "font/huakang_wawati_font.zip", text);
		// This runs only after loadFont has returned on this same thread.
		captureActivity.setTypefaceOnView(textView, text);
		
	}
	
}
