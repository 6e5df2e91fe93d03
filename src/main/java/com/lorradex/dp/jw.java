package com.lorradex.dp;

import android.util.Log;

/**
 * Logs what the live plug-in's callers catch.
 */
public final class jw {
    private static final String TAG = "jw";

    private jw() {
    }

    public static void y(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
