// Stand-in for the sign-in SDK's server settings (com.quararex.woa.ServerConfig). The hosts are a
// setting: they point at this machine; a runner or test sets them to the backend replacement.
package com.quararex.woa;

public class ServerConfig {
    /** Path prefix of the SDK's service on its hosts. */
    public static String baseUrl = "/woa";
    /** The SDK's hosts (scheme, host and port, no trailing slash). */
    public static String[] hosts = {"http://127.0.0.1:8090", "http://127.0.0.1:8091"};
    public static int primaryIndex = 0;
    public static int backupIndex = 1;
}
