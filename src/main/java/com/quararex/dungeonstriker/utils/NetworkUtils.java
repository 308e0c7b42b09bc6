package com.quararex.dungeonstriker.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts the requests carry: model and device id, and whether this is an emulator (the
 * activation-code screens refuse to hand out codes on one).
 */
public class NetworkUtils {

	public static String getModel() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	/** The device's ANDROID_ID; "" when there is none. */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** True on the SDK emulator and the common emulator builds (generic images, Genymotion). */
	public static boolean isVirtualDevice(Context context) {
		String fingerprint = lower(Build.FINGERPRINT);
		String model = lower(Build.MODEL);
		String hardware = lower(Build.HARDWARE);
		String product = lower(Build.PRODUCT);
		return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
				|| model.contains("google_sdk") || model.contains("emulator")
				|| model.contains("android sdk built for")
				|| lower(Build.MANUFACTURER).contains("genymotion")
				|| hardware.equals("goldfish") || hardware.equals("ranchu")
				|| product.contains("sdk_") || product.equals("sdk") || product.contains("emulator")
				|| (lower(Build.BRAND).startsWith("generic") && lower(Build.DEVICE).startsWith("generic"));
	}

	private static String lower(String s) {
		return s == null ? "" : s.toLowerCase(java.util.Locale.US);
	}
}
