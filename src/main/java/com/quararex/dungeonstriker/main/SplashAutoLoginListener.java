/*
 * Handles the auto-login reply on the splash screen. The loading dialog is dismissed first. A null
 * user then sets login_stat to 0 and shows the stored toast. Otherwise the user id is saved,
 * login_stat is set to 1 and the main screen opens.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

class SplashAutoLoginListener implements Response.Listener {

        final SplashActivity activity;

        SplashAutoLoginListener(SplashActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleAutoLoginResult((User) object);
        }

        public void handleAutoLoginResult(User user) {
            activity.loadingDialog.dismiss();
            if (user == null) {
                activity.prefs.saveInt("login_stat", 0);
                ToastUtils.showToast(activity, activity.prefs.getString("toast_message"));
            } else {
                // Clears user_info2 here, whereas the full login path stores the user as JSON
                // under that key.
                activity.prefs.saveString("user_info2", "");
                activity.prefs
                        .saveInt("login_user_id",
                                user.ReturnObject.UserId);
                activity.prefs.saveInt("login_stat", 1);
                activity.gotoMain();
            }
        }

}
