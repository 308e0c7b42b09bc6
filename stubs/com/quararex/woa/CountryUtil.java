// Stand-in for the sign-in SDK's country helper (com.quararex.woa.CountryUtil): the code the
// config service set, else the SIM's country, else null.
package com.quararex.woa;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CountryUtil {
    private static String countryCode;

    public static synchronized String getCountryCode(Context context) {
        if (StringUtils.isNotEmpty(countryCode)) {
            return countryCode;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm == null ? null : tm.getSimCountryIso();
        return StringUtils.isEmpty(sim) ? null : sim;
    }

    public static synchronized void setCountryCode(String code) {
        countryCode = code;
    }
}
