// Stand-in for the sign-in SDK's settings store (com.quararex.woa.Prefs): its own SharedPreferences
// file for the config values and the device details it caches.
package com.quararex.woa;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public class Prefs {
    private static final String FILE = "woa_sdk";
    /** Values the SDK keeps for itself only (a second file). */
    private static final String INTERNAL_FILE = "woa_sdk_internal";

    private static GuidInfo guid;

    /** The value, or null. */
    public static String getString(Context context, String key) {
        return prefs(context, FILE).getString(key, null);
    }

    /** The value read as a JSON array; an empty one when there is none or it is not one. */
    static JSONArray getJSONArray(Context context, String key) {
        String stored = getString(context, key);
        try {
            return stored == null ? new JSONArray() : new JSONArray(stored);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** now: write at once (commit) rather than in the background. */
    public static void putString(Context context, String key, String value, boolean now) {
        SharedPreferences.Editor editor = prefs(context, FILE).edit().putString(key, value);
        if (now) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** As putString; internal values go to the SDK's second file. */
    public static void putStringInternal(Context context, String key, String value, boolean now, boolean internal) {
        SharedPreferences.Editor editor = prefs(context, internal ? INTERNAL_FILE : FILE).edit().putString(key, value);
        if (now) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** The IMSI SimUtil last read, or null. */
    public static String getImsiCache(Context context) {
        return getString(context, "imsi");
    }

    /** The device id cached for the SDK, or null (the stand-in reads none from the device). */
    public static String getImei(Context context) {
        return getString(context, "imei");
    }

    /** The server's guid paired with the local one, for this process. */
    public static synchronized void saveGuid(GuidInfo info) {
        guid = info;
    }

    static synchronized GuidInfo getGuid() {
        return guid;
    }

    public static void saveSsnList(Context context, String ssn, String ssnList) {
        putString(context, "ssn", ssn, true);
        putString(context, "ssnlist", ssnList, true);
    }

    public static void saveSmsLoginStatus(Context context, String status) {
        putString(context, "smsLoginStatus", status, true);
    }

    public static void savePhone(Context context, String phone) {
        putString(context, "phone", phone, true);
    }

    public static void saveRegistered(Context context, String registered) {
        putString(context, "isRegistered", registered, true);
    }

    public static void saveDualCard(Context context, String dualCard) {
        putString(context, "isDualCard", dualCard, true);
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
