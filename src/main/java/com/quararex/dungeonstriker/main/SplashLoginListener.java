/*
 * Handles the login reply on the splash screen. A null user sets login_stat to 0 and shows the
 * stored toast. Otherwise the user's profile is packed into JSON under user_info2, and the id and
 * login_stat 2 are saved. A chat login then starts, and its callback opens the main screen.
 */
package com.quararex.dungeonstriker.main;

import com.android.volley.Response;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.setting.LoginHelper;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class SplashLoginListener implements Response.Listener {

        final SplashActivity activity;

        SplashLoginListener(SplashActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onResponse(Object object) {
            handleLoginResult((User) object);
        }

        public void handleLoginResult(User user) {
            activity.loadingDialog.dismiss();
            // On a null user no navigation happens, so the splash screen stays up.
            if (user == null) {
                activity.prefs.saveInt("login_stat", 0);
                ToastUtils.showToast(activity, activity.prefs.getString("toast_message"));
            } else {
                User.UserInfo userBean = user.ReturnObject;
                // Each profile field is passed one by one to build the JSON that is stored next.
                JSONObject json = User.updateUserInfo(userBean.UserId,
                        userBean.NickName, userBean.HeadImage, userBean.Age, userBean.Gender,
                        userBean.Address1, userBean.Address2, userBean.Longitude, userBean.Altitude, userBean.CharacterId, userBean.Privacy, userBean.CreateTime, userBean.ModifyTime, userBean.SignKeepDays, userBean.CurrentScore, userBean.SignStatus, userBean.PartitionName, userBean.IsV, userBean.FStatus, userBean.CharacterName, userBean.WorldName);
                activity.prefs.saveString("user_info2", json.toString());
                activity.prefs
                        .saveInt("login_user_id",
                                userBean.UserId);
                activity.prefs.saveInt("login_stat", 2);
                // Passing this listener lets ChatLoginCallback reach the activity, so the main
                // screen opens only after the chat login answers, whether it succeeds or fails.
                LoginHelper.autoLogin(activity, new ChatLoginCallback(this));
            }
        }

}
