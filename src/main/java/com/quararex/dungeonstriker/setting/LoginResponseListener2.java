/*
 * Handles the server's login response: it hides the loading dialog, stores the logged-in user in
 * preferences and picks the next screen, then starts the chat login through LoginHelper.autoLogin.
 * The chosen intent goes to ChatLoginResultHandler, which launches it and finishes the login
 * activity whether the chat login succeeds or fails.
 */
package com.quararex.dungeonstriker.setting;

import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dungeonstriker.main.MainTabActivity;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

import org.json.JSONObject;

class LoginResponseListener2 implements Response.Listener {
    final LoginActivity activity;

    LoginResponseListener2(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a User or null; any other type fails this cast with a
        // ClassCastException.
        handleLoginResult((User) response);
    }

    public void handleLoginResult(User result) {
        this.activity.loadingDialog.dismiss();
        // A null result sets login_stat to 0 and shows the message stored under toast_message,
        // leaving the login screen open.
        if (result == null) {
            this.activity.prefs.saveInt("login_stat", 0);
            ToastUtils.showToast(this.activity.activity, this.activity.prefs.getString("toast_message"));
            return;
        }
        Intent intent;
        User.UserInfo info = result.ReturnObject;
        // A CharacterId of 0 or -1 leads to SetAreaActivity; any other id goes straight to
        // MainTabActivity.
        if (info.CharacterId == 0 || info.CharacterId == -1) {
            intent = new Intent(this.activity.activity, SetAreaActivity.class);
        } else {
            intent = new Intent(this.activity.activity, MainTabActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("auto_disable", true);
        JSONObject user = User.updateUserInfo(info.UserId, info.NickName, info.HeadImage, info.Age, info.Gender, info.Address1, info.Address2, info.Longitude, info.Altitude, info.CharacterId, info.Privacy, info.CreateTime, info.ModifyTime, info.SignKeepDays, info.CurrentScore, info.SignStatus, info.PartitionName, info.IsV, info.FStatus, info.CharacterName, info.WorldName);
        // The previous login_user_id is copied to login_old_user_id before the new id overwrites
        // it; swapping these steps would lose the old id.
        int oldUserId = this.activity.prefs.getInt("login_user_id");
        this.activity.prefs.saveInt("login_old_user_id", oldUserId);
        this.activity.prefs.saveString("user_info2", user.toString());
        this.activity.prefs.saveInt("login_user_id", info.UserId);
        this.activity.prefs.saveInt("login_stat", 2);
        LoginHelper.autoLogin(this.activity.activity, new ChatLoginResultHandler(this, intent));
    }
}
