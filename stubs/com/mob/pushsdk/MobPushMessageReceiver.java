// Stand-in for the MobPush SDK and its push server (outside SDK): the SDK's own receiver. A tap on
// a posted notification comes back here, and so does a message from the push side, which stands
// in for the server's channel.
package com.mob.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class MobPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_OPENED = "com.mob.pushsdk.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE = "com.mob.pushsdk.MESSAGE";

    static Intent opened(Context context, MobPushNotifyMessage message) {
        return new Intent(ACTION_OPENED)
                .setClass(context, MobPushMessageReceiver.class)
                .putExtra("messageId", message.getMessageId())
                .putExtra("title", message.getTitle())
                .putExtra("content", message.getContent())
                .putExtra("extrasMap", message.getExtrasMap());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if (ACTION_OPENED.equals(intent.getAction())) {
            MobPushNotifyMessage message = new MobPushNotifyMessage();
            message.setMessageId(intent.getStringExtra("messageId"));
            message.setTitle(intent.getStringExtra("title"));
            message.setContent(intent.getStringExtra("content"));
            HashMap<String, String> extras = (HashMap<String, String>) intent.getSerializableExtra("extrasMap");
            if (extras != null) {
                message.setExtrasMap(extras);
            }
            MobPush.reportOpened(context, message);
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            MobPush.reportCustomMessage(context, new MobPushCustomMessage(intent.getStringExtra("content")));
        }
    }
}
