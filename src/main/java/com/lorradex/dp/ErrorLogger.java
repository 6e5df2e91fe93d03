package com.lorradex.dp;

import android.util.Log;

/**
 * Logs what the live plug-in's callers catch.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        // Logs at error level with the stack trace. StubActivityTest finds failures by this tag.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
