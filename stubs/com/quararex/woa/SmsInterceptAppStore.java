// Stand-in for the sign-in SDK's stored app list (com.quararex.woa.SmsInterceptAppStore): a JSON
// array in Prefs.
package com.quararex.woa;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SmsInterceptAppStore {
    private static final String KEY = "smsInterceptApps";

    public static synchronized void clear(Context context) {
        Prefs.putString(context, KEY, "[]", true);
    }

    public static synchronized void add(Context context, SmsInterceptApp app) {
        try {
            JSONArray all = Prefs.getJSONArray(context, KEY);
            all.put(new JSONObject().put("appPackage", app.getPackageName()).put("appName", app.getAppName())
                    .put("appVersion", app.getAppVersion()));
            Prefs.putString(context, KEY, all.toString(), true);
        } catch (JSONException e) {
            AppLog.error("SmsInterceptAppStore", "cannot store " + app.getPackageName(), e);
        }
    }

    /** The stored apps; empty when none. */
    public static synchronized List getAll(Context context) {
        List<SmsInterceptApp> apps = new ArrayList<SmsInterceptApp>();
        JSONArray all = Prefs.getJSONArray(context, KEY);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (o != null) {
                apps.add(new SmsInterceptApp(o.optString("appPackage", null), o.optString("appName", null),
                        o.optString("appVersion", null)));
            }
        }
        return apps;
    }
}
