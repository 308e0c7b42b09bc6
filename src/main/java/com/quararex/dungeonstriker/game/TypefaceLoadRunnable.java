/*
 * Applies a typeface read from a font file path to a text view. A file that cannot be read leaves
 * the view's font unchanged and only prints the stack trace.
 */
package com.quararex.dungeonstriker.game;

import android.graphics.Typeface;
import android.widget.TextView;

class TypefaceLoadRunnable implements Runnable{
	final CaptureImageActivity captureActivity;
	private final String fontFilePath;
	private final TextView textView;
	TypefaceLoadRunnable(CaptureImageActivity captureActivity, String fontFilePath, TextView textView) {
		this.captureActivity = captureActivity;
		this.fontFilePath = fontFilePath;
		this.textView = textView;
	}

	@Override
	public void run() {
		try {
			Typeface typeface = Typeface.createFromFile(fontFilePath);
			if (null != typeface) {
				// setTypeface changes a view, so this runnable has to run on the UI thread.
				textView.setTypeface(typeface);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
}
