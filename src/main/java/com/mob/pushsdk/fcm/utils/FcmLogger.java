/*
 * One shared instance sends debug messages, and errors with their stack traces, to Android's log
 * under the MobPush-FCM tag.
 */
package com.mob.pushsdk.fcm.utils;

import android.util.Log;

public final class FcmLogger {
    private static final String TAG = "MobPush-FCM";
    private static final FcmLogger INSTANCE = new FcmLogger();

    private FcmLogger() {
    }

    public static FcmLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
