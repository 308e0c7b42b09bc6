package com.quararex.woa;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.ChkSmsInterceptCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks whether this model and OS version, or any installed app, is listed as intercepting SMS,
 * and reports through the callback.
 */
public class SmsInterceptChecker extends AsyncTask {
    private ChkSmsInterceptCallback callback;
    private Context context;
    private int resultCode = 0; /* 返回代码，初始化为0 */
    private boolean matched = false;
    private Map matchedApps = new LinkedHashMap(0);
    private String message = "";

    public SmsInterceptChecker(ChkSmsInterceptCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /* 列出已安装的应用 */
    private List listInstalledApps(Context ctx) {
        // Lists every installed package with its label and versionName.
        List apps = new ArrayList(0);
        PackageManager packageManager = ctx.getPackageManager();
        List packages = packageManager.getInstalledPackages(0);
        Iterator iterator = packages.iterator();
        while(iterator.hasNext()) {
            PackageInfo info = (PackageInfo)iterator.next();
            String label = info.applicationInfo.loadLabel(packageManager).toString();
            String packageName = info.applicationInfo.packageName;
            SmsInterceptApp app = new SmsInterceptApp(packageName, label, info.versionName);
            apps.add(app);
        }

        return apps;
    }

    /**
     * Turns "4.1.*" into "4\.1\..*": dots are literal and * matches anything; null becomes "",
     * which matches only an empty version.
     */
    private String wildcardToRegex(String wildcard) {
        String regex = wildcard == null ? "" :
                wildcard.replaceAll("\\.", "\\\\.").replaceAll("\\*", ".*");
        return regex;
    }

    protected String check(String... params) {
        // Without a callback nothing can be reported, so no check is made.
        if (callback == null) {
            return null;
        }
        if (context == null) {
            resultCode = -10801023;
            return null;
        }

        // State 0 fails at once, state 10 waits for config, any other state goes straight to
        // matching.
        switch (StateHolder.getState()) {
            case 0:
                resultCode = -10801099;
                return null;
            case 10: {
                message = "timeout";
                long now = System.currentTimeMillis();
                long start = now;
                // Polls every 100 ms for about 3 s; if config never arrives, message stays
                // "timeout" and the stored or default lists are used.
                while (now - start <= 3000) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    if (StateHolder.getState() == 100) {
                        /* 最多等待3s，配置拿到则继续，拿不到以本地的默认值进行判断 */
                        message = "";
                        break;
                    }
                    now = System.currentTimeMillis();
                }

                break;
            }
        }

        /* 查看是否匹配 */
        List matchedDevices = SmsInterceptDeviceStore.getAll(context);
        // An empty or missing stored list falls back to DefaultLists.
        if (matchedDevices == null || matchedDevices.isEmpty())
            matchedDevices = DefaultLists.defaultDevices;
        String mobileModel = Build.MODEL;
        String mobileOSReleaseVer = Build.VERSION.RELEASE;
        for (Object m: matchedDevices) {
            SmsInterceptDevice device = (SmsInterceptDevice)m;
            // The model must match exactly; only the OS version uses wildcards, and the first
            // match ends the search.
            if (mobileModel.equals(device.getModel())) {
                Pattern pat = Pattern.compile(wildcardToRegex(device.getOsVersion()));
                Matcher mat = pat.matcher(mobileOSReleaseVer);
                if (mat.matches()) {
                    matched = true;
                    break;
                }
            }
        }

        List matchedApps_ = SmsInterceptAppStore.getAll(context);
        if (matchedApps_ == null || matchedApps_.isEmpty())
            matchedApps_ = DefaultLists.defaultApps;
        List installedApps = listInstalledApps(context);
        for (Object i: installedApps) {
            SmsInterceptApp installedApp = (SmsInterceptApp)i;
            for (Object m: matchedApps_) {
                SmsInterceptApp matchedApp = (SmsInterceptApp)m;
                // Each installed app is recorded at most once, keyed by package name in
                // install-list order.
                if (matchedApp.getPackageName() != null
                        && matchedApp.getPackageName().equals(installedApp.getPackageName())) {
                    Pattern pat = Pattern.compile(wildcardToRegex(matchedApp.getAppVersion()));
                    Matcher mat = pat.matcher(installedApp.getAppVersion() == null ? "" : installedApp.getAppVersion());
                    if (mat.matches()) {
                        matchedApps.put(installedApp.getPackageName(), installedApp.getAppName());
                        break;
                    }
                }
            }
        }

        // resultCode is 0 even after a timeout; only message shows "timeout".
        resultCode = 0;
        return null;
    }

    /**
     * errCode is unused; results come from the fields set in check.
     */
    protected void onCheckResult(String errCode) {
        if (callback != null)
            callback.callBack(resultCode, OpenAPI.getStatusText(resultCode), matched, matchedApps, message);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return check(params == null ? null : Arrays.copyOf(params, params.length, String[].class));
    }
    @Override
    protected void onPostExecute(Object res) {
        onCheckResult((String)res);
    }
}
