// Stand-in for the sign-in SDK's SIM helper (com.quararex.woa.SimUtil): reads the SIM through
// TelephonyManager and caches the IMSI in Prefs.
package com.quararex.woa;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtil {
    /** The SIM's subscriber id, or null without a SIM or without permission. */
    public static String getImsi(Context context) {
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException e) {
            imsi = null;
        }
        if (StringUtils.isNotEmpty(imsi)) {
            Prefs.putString(context, "imsi", imsi, true);
        }
        return imsi;
    }

    /** The config said so ("1" or "true"), or the phone has two SIM slots. */
    public static boolean isDualCard(Context context) {
        String configured = Prefs.getString(context, "isDualCard");
        if (configured != null) {
            return "1".equals(configured) || "true".equalsIgnoreCase(configured);
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && android.os.Build.VERSION.SDK_INT >= 23 && tm.getPhoneCount() >= 2;
    }
}
