package com.quararex.woa;

import java.util.ArrayList;
import java.util.List;

/**
 * Fallback lists for SmsInterceptChecker when the stored lists are empty; the app list matches
 * nothing.
 */
public class DefaultLists {
    public static final List defaultDevices;
    static {
        defaultDevices = new ArrayList(0);
        defaultDevices.add(new SmsInterceptDevice("MI-ONE Plus", "*"));
    }

    public static final List defaultApps;
    static {
        defaultApps = new ArrayList(0);
    }
}
