// Stand-in for the sign-in SDK's logger (com.quararex.woa.AppLog): android.util.Log.
package com.quararex.woa;

import android.util.Log;

public class AppLog {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
