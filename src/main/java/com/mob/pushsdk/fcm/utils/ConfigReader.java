package com.mob.pushsdk.fcm.utils;

import android.content.Context;

import com.mob.MobSDK;

/**
 * Reads the app's Firebase settings, string resources such as google_app_id, by name.
 */
public final class ConfigReader {
    private ConfigReader() {
    }

    /** The string resource of that name; null when the app has none. */
    public static String getString(String name) {
        Context context = MobSDK.getContext();
        // getIdentifier returns 0 when the app has no string of that name, which is why null is
        // returned below.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
