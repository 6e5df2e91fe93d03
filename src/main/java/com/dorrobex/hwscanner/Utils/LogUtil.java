/*
 * Writes debug messages for the scanner code under one shared log tag.
 */
package com.dorrobex.hwscanner.Utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "hwScanner";

    private LogUtil() {
    }

    public static void logd(String message) {
        Log.d(TAG, message);
    }
}
