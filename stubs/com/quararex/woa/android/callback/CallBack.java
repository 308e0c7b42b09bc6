// Stand-in for the sign-in SDK's plain result callback (com.quararex.woa.android.callback.CallBack).
package com.quararex.woa.android.callback;

public interface CallBack {
    void callBack(int code, String message);
}
