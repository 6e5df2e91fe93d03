package com.mob.pushsdk.fcm.base;

import android.os.IBinder;

/**
 * The binder of a Play services that speaks the compat messenger interface.
 */
public class MessengerCompat {
    private final IBinder binder;

    /**
     * The binder is held as passed, without a null check.
     */
    public MessengerCompat(IBinder binder) {
        this.binder = binder;
    }
}
