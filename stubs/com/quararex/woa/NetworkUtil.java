// Stand-in for the sign-in SDK's HTTP client (com.quararex.woa.NetworkUtil): posts a form to one of
// ServerConfig's hosts and remembers why the last request failed.
package com.quararex.woa;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {
    /** The device has no network. */
    public static final int ERROR_NO_NETWORK = -10801001;
    /** The host did not answer (refused, timed out, broken reply). */
    public static final int ERROR_REQUEST = -10801002;
    private static final int TIMEOUT_MS = 10000;

    private static volatile int lastError = ERROR_REQUEST;

    public static HttpResponse request(Context context, String host, String path, String formParams,
            RequestType type) {
        if (!online(context)) {
            lastError = ERROR_NO_NETWORK;
            return new HttpResponse(ERROR_NO_NETWORK, null);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(host + path).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write((formParams == null ? "" : formParams).getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResponse(code, in == null ? null : read(in));
        } catch (Exception e) {
            AppLog.error("NetworkUtil", "request to " + host + path + " failed: ", e);
            lastError = ERROR_REQUEST;
            return new HttpResponse(ERROR_REQUEST, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Why the last request failed: ERROR_NO_NETWORK or ERROR_REQUEST. */
    public static int getErrorCode(Context context) {
        return online(context) ? lastError : ERROR_NO_NETWORK;
    }

    private static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), "UTF-8");
    }
}
