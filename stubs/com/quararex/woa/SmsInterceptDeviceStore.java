// Stand-in for the sign-in SDK's stored device list (com.quararex.woa.SmsInterceptDeviceStore):
// a JSON array in Prefs.
package com.quararex.woa;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SmsInterceptDeviceStore {
    private static final String KEY = "smsInterceptDevices";

    public static synchronized void clear(Context context) {
        Prefs.putString(context, KEY, "[]", true);
    }

    public static synchronized void add(Context context, SmsInterceptDevice device) {
        try {
            JSONArray all = Prefs.getJSONArray(context, KEY);
            all.put(new JSONObject().put("device", device.getModel()).put("osVersion", device.getOsVersion()));
            Prefs.putString(context, KEY, all.toString(), true);
        } catch (JSONException e) {
            AppLog.error("SmsInterceptDeviceStore", "cannot store " + device.getModel(), e);
        }
    }

    /** The stored devices; empty when none. */
    public static synchronized List getAll(Context context) {
        List<SmsInterceptDevice> devices = new ArrayList<SmsInterceptDevice>();
        JSONArray all = Prefs.getJSONArray(context, KEY);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (o != null) {
                devices.add(new SmsInterceptDevice(o.optString("device", null), o.optString("osVersion", null)));
            }
        }
        return devices;
    }
}
