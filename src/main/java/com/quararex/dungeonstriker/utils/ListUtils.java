package com.quararex.dungeonstriker.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quararex.dungeonstriker.data.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Push (frontia) binding kept in the preferences, manifest meta-data, and comma lists.
 */
public class ListUtils {

	private static final String KEY_BOUND = "push_bound";
	private static final String KEY_APP_ID = "frontia_app_id";
	private static final String KEY_USER_ID = "frontia_user_id";
	private static final String KEY_CHANNEL_ID = "frontia_channel_id";

	public static void setPushBound(Context context, boolean bound) {
		PreferenceHelper.getInstance(context).saveBoolean(KEY_BOUND, bound);
	}

	/** Stores the ids the push service gave at bind time; the session URLs send them along. */
	public static void saveBindInfo(Context context, String appId, String userId, String channelId) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		prefs.saveString(KEY_APP_ID, appId);
		prefs.saveString(KEY_USER_ID, userId);
		prefs.saveString(KEY_CHANNEL_ID, channelId);
	}

	/** "" until the push service has bound. */
	public static String getFrontiaAppId(Context context) {
		return PreferenceHelper.getInstance(context).getStringOrDefault(KEY_APP_ID, "");
	}

	public static String getFrontiaUserId(Context context) {
		return PreferenceHelper.getInstance(context).getStringOrDefault(KEY_USER_ID, "");
	}

	public static String getFrontiaChannelId(Context context) {
		return PreferenceHelper.getInstance(context).getStringOrDefault(KEY_CHANNEL_ID, "");
	}

	/** The application's meta-data value for key from the manifest; null when absent. */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData == null || !metaData.containsKey(key)) {
				return null;
			}
			Object value = metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** "a, b,,c" gives [a, b, c]: items are trimmed and empty ones dropped. */
	public static List<String> splitToList(String text) {
		List<String> list = new ArrayList<String>();
		if (text == null) {
			return list;
		}
		for (String item : text.split(",")) {
			String trimmed = item.trim();
			if (trimmed.length() > 0) {
				list.add(trimmed);
			}
		}
		return list;
	}
}
