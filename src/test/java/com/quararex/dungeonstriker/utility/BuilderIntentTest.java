package com.quararex.dungeonstriker.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuilderIntentTest {

    @Test
    public void chainedExtrasReachTheOpenedScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new BuilderIntent(activity, Activity.class).putExtra("news_id", 12)
                .putExtra("title", "shake").putExtra("editable", true)
                .putExtra("role_id", 5000000000L).start();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("news_id", 0));
        assertEquals("shake", started.getStringExtra("title"));
        assertTrue(started.getBooleanExtra("editable", false));
        assertEquals(5000000000L, started.getLongExtra("role_id", 0));
    }
}
