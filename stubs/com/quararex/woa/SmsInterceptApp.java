// Stand-in for the sign-in SDK's app entry (com.quararex.woa.SmsInterceptApp): an installed app, or
// a listed app with a version pattern, that may intercept SMS. An unknown version reads as "".
package com.quararex.woa;

public class SmsInterceptApp {
    private final String packageName;
    private final String appName;
    private final String appVersion;

    public SmsInterceptApp(String packageName, String appName, String appVersion) {
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion == null ? "" : appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
