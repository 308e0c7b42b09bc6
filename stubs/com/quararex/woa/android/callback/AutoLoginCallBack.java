// Stand-in for the sign-in SDK's auto-login callback (com.quararex.woa.android.callback.AutoLoginCallBack).
package com.quararex.woa.android.callback;

public interface AutoLoginCallBack {
    /** code 0 with a session id on success; otherwise a failure code and a null id. */
    void callBack(int code, String message, String sessionId);
}
