// Stand-in for the sign-in SDK's password-login callback (com.quararex.woa.android.callback.PwdLoginCallBack):
// the final answer, or a request for a second step (verify code, e-card, e-key) under a guid.
package com.quararex.woa.android.callback;

public interface PwdLoginCallBack {
    /** code 0 with a session id on success; otherwise a failure code and a null id. */
    void callBack(int code, String message, String sessionId);

    /** url: the verify-code picture to show. */
    void verifyCodeCallBack(int code, String message, String guid, String url);

    /** positions: one character per e-key digit asked for, e.g. "135". */
    void eKeyCallBack(int code, String message, String guid, String positions);

    /** cells: the three e-card cells asked for. */
    void eCardCallBack(int code, String message, String guid, String[] cells);
}
