package com.quararex.dungeonstriker.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.quararex.dungeonstriker.data.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void userInfoRoundTripKeepsEveryField() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        User.UserInfo info = new User().new UserInfo();
        info.UserId = 7;
        info.NickName = "knight";
        info.CreateTime = "2026-12-01T10:00:00+0000";
        info.ModifyTime = "2026-12-02T10:00:00+0000";
        prefs.saveString("user_info2", User.updateUserInfo(info).toString());

        User.UserInfo back = User.getUserInfo(context, prefs, "user_info2");
        assertEquals(7, back.UserId);
        assertEquals("knight", back.NickName);
        assertEquals("2026-12-01T10:00:00+0000", back.CreateTime);
        assertEquals("2026-12-02T10:00:00+0000", back.ModifyTime);
    }
}
