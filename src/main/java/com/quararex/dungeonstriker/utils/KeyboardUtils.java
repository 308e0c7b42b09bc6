package com.quararex.dungeonstriker.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/**
	 * Hides the soft keyboard of the view that has the focus. Only an Activity knows its focused
	 * view; for any other context nothing happens.
	 */
	public static void hideKeyboard(Context context) {
		if (context instanceof Activity) {
			View focused = ((Activity) context).getCurrentFocus();
			if (focused == null) {
				focused = ((Activity) context).getWindow().getDecorView();
			}
			hideKeyboard(context, focused);
		}
	}

	/** Hides the soft keyboard shown for the window view belongs to. */
	public static void hideKeyboard(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
