/*
 * Receives push-service callbacks and turns them into app state and notifications. Bind and unbind
 * results with errorCode 0 update the bound flag through ListUtils, and a successful bind also
 * saves the app id, user id and channel id. PushNavigation turns a pass-through message into a
 * target intent and display text, which showNotification then shows unless the stored push_on
 * preference is 2. A tapped notification is routed through PushNavigation.startPushNavigation, and
 * the tag callbacks only log.
 */
package com.quararex.dungeonstriker.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.data.PreferenceHelper;
import com.quararex.dungeonstriker.utils.ListUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;

import java.util.List;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
    public static final String PAGE_URL = "page_url";
    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

    /**
     * Builds a notification that plays the default sound and vibration, dismisses itself when
     * tapped and opens returnIntent. The id is fixed at 1, so each new push replaces the one still
     * showing rather than adding another.
     */
    public void showNotification(Context context, String title, String content,
            Intent returnIntent) {
        int id = 1;
        Notification notification = new Notification(R.drawable.icon_ds,
                context.getString(R.string.app_name),
                System.currentTimeMillis());
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.icon_ds;
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code 0, so the
        // new intent's extras take effect instead of the old ones; FLAG_IMMUTABLE stops other apps
        // from filling in or changing the intent.
        notification.setLatestEventInfo(context, title, content,
                PendingIntent.getActivity(context.getApplicationContext(), 0,
                        returnIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification without a channel is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists makes no second channel, so repeating
            // this on every push leaves one "push" channel; recoverBuilder then rebuilds the
            // legacy notification with that channel id.
            notificationManager.createNotificationChannel(new NotificationChannel("push",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId("push").build();
        }
        notificationManager.notify(id, notification);
    }

    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;

        Log.d(TAG, responseString);
        // Only a zero errorCode counts as success; a failed bind is only logged and leaves the
        // stored state alone.
        if (errorCode == 0) {
            ToastUtils.log(TAG, "BINDSUCCESS");
            ListUtils.setPushBound(context, true);
            ListUtils.saveBindInfo(context, appid, userId, channelId);
        }
    }

    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
        String messageString = "透传消息 message=" + message + "|customContentString="
                + customContentString;
        Log.d(TAG, messageString);
        String title = context.getString(R.string.app_name);
        // The intent and the display text are derived separately from the same message and custom
        // content; when custom content is empty, both fall back to parsing the message itself as
        // JSON.
        Intent returnIntent = PushNavigation.buildPushIntent(context,
                title, message, customContentString);
        String returnString = PushNavigation.resolveDisplayText(message,
                customContentString);

        Log.e(TAG, returnString);
        int push_on = PreferenceHelper.getInstance(context).getInt("push_on");
        
        // 2 means push notifications are switched off
        if(push_on!=2){
            showNotification(context, title, returnString, returnIntent);
        } 
    }

    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
        String notifyString = "通知点击 title=\""
                + title + "\" description=\"" + description
                + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        PushNavigation.startPushNavigation(context, title, description,
                customContentString);
    }

    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        // Each successful tag is logged with its index; failed tags appear only in the summary
        // line above.
        for (int i = 0; i < sucessTags.size(); i++) {
            ToastUtils.log(TAG, "syccessTag " + i + "=" + sucessTags.get(i));
        }

    }

    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);

    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);
        // Only a zero errorCode clears the bound flag; failures are only logged.
        if (errorCode == 0) {
            ToastUtils.log(TAG, "UN_BINDSUCCESS");
            ListUtils.setPushBound(context, false);
        }

    }
}
