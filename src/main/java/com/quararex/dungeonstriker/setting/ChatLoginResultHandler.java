/*
 * Finishes the login flow after the chat login that LoginResponseListener2 starts through
 * LoginHelper.autoLogin. Both outcomes end the same way: unless the activity's fromWhere equals
 * FROM_OTHER, the prepared intent is launched, and the login activity is finished either way. Only
 * success first resets the global chat listener's account, and only when that listener instance
 * exists.
 */
package com.quararex.dungeonstriker.setting;

import android.content.Intent;

import com.quararex.dungeonstriker.main.GlobalChatListener;
import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ChatLoginResultHandler implements LoginHelper.LoginCallback {
    final LoginResponseListener2 loginResponse;
    private final Intent intent;

    ChatLoginResultHandler(LoginResponseListener2 loginResponse2, Intent intent) {
        this.loginResponse = loginResponse2;
        this.intent = intent;
    }

    @Override
    public void onSuccess(User user) {
        ToastUtils.log(LoginActivity.TAG, "LoginActivity chat 登陆成功");
        GlobalChatListener listener = GlobalChatListener.getInstance();
        if (listener != null) {
            listener.resetListenAccount();
        }
        if (this.loginResponse.activity.fromWhere != LoginActivity.FROM_OTHER) {
            this.loginResponse.activity.startActivity(this.intent);
        }
        this.loginResponse.activity.finish();
    }

    @Override
    public void onFailure() {
        ToastUtils.log(LoginActivity.TAG, "LoginActivity chat 登陆失败");
        if (this.loginResponse.activity.fromWhere != LoginActivity.FROM_OTHER) {
            this.loginResponse.activity.startActivity(this.intent);
        }
        this.loginResponse.activity.finish();
    }
}
