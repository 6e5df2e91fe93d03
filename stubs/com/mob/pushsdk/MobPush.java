// Stand-in for the MobPush SDK and its push server (outside SDK): starts after the privacy grant,
// keeps the install's registration id, posts local notifications on the "MobPush" channel and
// reports what arrives to the app's receivers.
package com.mob.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mob.MobSDK;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MobPush {
    private static final String TAG = "MobPush";
    public static final String CHANNEL_ID = "MobPush";
    private static final String PREFERENCES = "mobpush";
    private static final String REGISTRATION_ID = "registration_id";

    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean started;
    private static int notificationIds;

    private MobPush() {
    }

    /** Starts push once the user has granted privacy; the install gets its registration id once. */
    public static void restartPush() {
        if (!MobSDK.isAuth()) {
            Log.w(TAG, "restartPush before the privacy grant is ignored");
            return;
        }
        SharedPreferences preferences = preferences();
        if (TextUtils.isEmpty(preferences.getString(REGISTRATION_ID, null))) {
            preferences.edit().putString(REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        started = true;
    }

    /** Called when the user denies privacy. */
    public static void stopPush() {
        started = false;
    }

    /** The registration id, or "" while push is not started. */
    public static void getRegistrationId(MobPushCallback<String> callback) {
        callback.onCallback(started ? preferences().getString(REGISTRATION_ID, "") : "");
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Schedules the notification for its timestamp; answers false for one with neither title nor
     * content.
     */
    public static void addLocalNotification(final MobPushLocalNotification notification,
            MobPushCallback<Boolean> callback) {
        if (TextUtils.isEmpty(notification.getTitle()) && TextUtils.isEmpty(notification.getContent())) {
            callback.onCallback(false);
            return;
        }
        long delay = Math.max(0L, notification.getTimestamp() - System.currentTimeMillis());
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                post(notification);
            }
        }, delay);
        callback.onCallback(true);
    }

    private static void post(MobPushNotifyMessage message) {
        Context context = MobSDK.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = ++notificationIds;
        Intent opened = MobPushMessageReceiver.opened(context, message);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
        for (MobPushReceiver receiver : receivers) {
            receiver.onNotifyMessageReceive(context, message);
        }
    }

    static void reportOpened(Context context, MobPushNotifyMessage message) {
        for (MobPushReceiver receiver : receivers) {
            receiver.onNotifyMessageOpenedReceive(context, message);
        }
    }

    static void reportCustomMessage(Context context, MobPushCustomMessage message) {
        for (MobPushReceiver receiver : receivers) {
            receiver.onCustomMessageReceive(context, message);
        }
    }

    private static SharedPreferences preferences() {
        return MobSDK.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
