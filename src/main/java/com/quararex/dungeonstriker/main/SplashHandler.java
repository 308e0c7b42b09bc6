/*
 * Main-thread handler that starts the splash login when message code 1 arrives, choosing the path
 * from the activity's loginStatus.
 */
package com.quararex.dungeonstriker.main;

import android.os.Handler;
import android.os.Message;

import com.quararex.woa.android.OpenAPI;

class SplashHandler extends Handler {

        final SplashActivity activity;

        SplashHandler(SplashActivity activity) {
            this.activity = activity;
        }


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Status 0 or 1 uses guest login and status 2 uses OpenAPI auto-login; any
                    // other status shows no dialog and starts nothing.
                    if (activity.loginStatus == 0 || activity.loginStatus == 1) {
                        activity.loadingDialog.show();
                        activity.guestLogin();
                    } else if (activity.loginStatus == 2) {
                        activity.loadingDialog.show();
                        OpenAPI.autoLogin(activity, false, activity, null);
                    }
                    break;
                default:
                    break;
            }
        }

}
