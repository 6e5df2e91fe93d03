/*
 * Returns the current wall-clock time in whole seconds, truncating the milliseconds.
 */
package com.mob.pushsdk.fcm.utils;

public final class Clock {
    private Clock() {
    }

    public static long currentSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
}
