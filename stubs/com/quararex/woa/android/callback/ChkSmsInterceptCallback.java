// Stand-in for the sign-in SDK's SMS-intercept check callback
// (com.quararex.woa.android.callback.ChkSmsInterceptCallback).
package com.quararex.woa.android.callback;

import java.util.Map;

public interface ChkSmsInterceptCallback {
    /** apps: package name to label of the installed apps that matched. */
    void callBack(int code, String statusText, boolean matched, Map<String, String> apps, String message);
}
