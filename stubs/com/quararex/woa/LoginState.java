// Stand-in for the sign-in SDK's busy flag (com.quararex.woa.LoginState): one account operation at
// a time. isReady claims the SDK when it is free; finish frees it.
package com.quararex.woa;

public class LoginState {
    private static boolean busy;

    /** True (and now claimed) when no other operation runs. */
    public static synchronized boolean isReady() {
        if (busy) {
            return false;
        }
        busy = true;
        return true;
    }

    public static synchronized void finish() {
        busy = false;
    }
}
