package com.quararex.dungeonstriker.utils;

import android.content.Context;

public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The height that keeps the refWidth x refHeight aspect ratio at the full screen width, e.g.
	 * 640 x 272 art on a 1080 px wide screen gives 459.
	 */
	public static int getScaledHeight(Context context, int refWidth, int refHeight) {
		if (refWidth <= 0) {
			return 0;
		}
		return getScreenWidth(context) * refHeight / refWidth;
	}
}
