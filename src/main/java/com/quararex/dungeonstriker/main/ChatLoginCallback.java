/*
 * Receives the result of the chat login that starts after a splash login, logs it, and then moves
 * on to the main screen through the owning listener's activity.
 */
package com.quararex.dungeonstriker.main;

import com.quararex.dungeonstriker.model.User;
import com.quararex.dungeonstriker.setting.LoginHelper;
import com.quararex.dungeonstriker.utils.ToastUtils;

class ChatLoginCallback implements LoginHelper.LoginCallback {

        final SplashLoginListener parent;

        ChatLoginCallback(SplashLoginListener parent) {
            this.parent = parent;
        }

        @Override
        public void onSuccess(User user) {
            ToastUtils.log(SplashActivity.TAG, "SplashActivity chat 登陆成功");
            parent.activity.gotoMain();
        }

        @Override
        public void onFailure() {
            ToastUtils.log(SplashActivity.TAG, "SplashActivity chat 登陆失败");
            // Failure takes the same path as success, and only the logged text differs.
            parent.activity.gotoMain();
        }

}
