// Stand-in for the MobPush SDK (outside SDK): a notification that the app schedules itself.
package com.mob.pushsdk;

public class MobPushLocalNotification extends MobPushNotifyMessage {
    private long timestamp;

    /** When to show it, in milliseconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
