// Stand-in for the Baidu push SDK's entry point (com.baidu.android.pushservice.PushManager): there
// is no push server. startWork binds at once and answers with a RECEIVE broadcast (method_bind,
// code 0, app id = the api key, a user id and channel id kept for this install); stopWork unbinds
// (method_unbind); setTags answers method_set_tags (all tags set when bound, all failed with code 1
// when not). The broadcasts go to the app's own package, so its FrontiaPushMessageReceiver
// subclass gets them on the main thread. Pushed messages are MESSAGE broadcasts sent by whoever
// plays the push server (see FrontiaPushMessageReceiver for the extras).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final String PREFS = "baidu_push_standin";

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        String userId = prefs.getString("user_id", null);
        String channelId = prefs.getString("channel_id", null);
        if (userId == null || channelId == null) {
            userId = digits();
            channelId = digits();
        }
        prefs.edit().putString("user_id", userId).putString("channel_id", channelId).putBoolean("bound", true).commit();
        Intent intent = answer(context, FrontiaPushMessageReceiver.METHOD_BIND, 0);
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, apiKey);
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, userId);
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean("bound", false).commit();
        context.sendBroadcast(answer(context, FrontiaPushMessageReceiver.METHOD_UNBIND, 0));
    }

    public static void setTags(Context context, List<String> tags) {
        boolean bound = prefs(context).getBoolean("bound", false);
        ArrayList<String> all = new ArrayList<String>();
        if (tags != null) {
            all.addAll(tags);
        }
        Intent intent = answer(context, FrontiaPushMessageReceiver.METHOD_SET_TAGS, bound ? 0 : 1);
        intent.putStringArrayListExtra(FrontiaPushMessageReceiver.EXTRA_SUCCESS_TAGS, bound ? all : new ArrayList<String>());
        intent.putStringArrayListExtra(FrontiaPushMessageReceiver.EXTRA_FAIL_TAGS, bound ? new ArrayList<String>() : all);
        context.sendBroadcast(intent);
    }

    private static Intent answer(Context context, String method, int errorCode) {
        Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, method);
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR, errorCode);
        intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, digits());
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String digits() {
        return String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    }
}
