package com.quararex.dungeonstriker.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.quararex.dungeonstriker.GameConfig;

/**
 * Short toasts for the user and debug logging. Logging is switched by GameConfig.DEBUG, so a
 * release build writes nothing to the log.
 */
public class ToastUtils {

	public static void log(String tag, String msg) {
		if (GameConfig.DEBUG) {
			Log.d(tag == null ? "" : tag, String.valueOf(msg));
		}
	}

	/**
	 * A null or empty message shows nothing. The toast is built on the application context and
	 * on the main thread, so worker threads (e.g. the screenshot savers) may call this too.
	 */
	public static void showToast(Context context, final CharSequence msg) {
		if (context == null || msg == null || msg.length() == 0) {
			return;
		}
		final Context appContext = context.getApplicationContext() != null
				? context.getApplicationContext() : context;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static void showToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		showToast(context, context.getString(resId));
	}
}
