package com.quararex.dungeonstriker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the requests tell the server about this client: the distribution channel, the Android
 * version and the app's version name.
 */
public class ChannelUtils {

	/** Distribution channel of this build. */
	public static String channel = "official";

	public static String getChannel() {
		return channel;
	}

	/** The Android release, e.g. "4.4.2". */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The manifest's versionName, e.g. "1.0"; "" if the package cannot be read. */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
