/*
 * Process-wide singleton that holds a host-supplied Injection for opening a settings screen. init
 * keeps only the first injection, and gotoSettings forwards to it or does nothing when none is
 * set.
 */
package com.dorrobex.hwscanner;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public class HwScannerInjectManager {
    public Injection mInjection;
    private final AtomicBoolean mHadInit = new AtomicBoolean(false);

    private static volatile HwScannerInjectManager sInstance;

    private HwScannerInjectManager() {
    }

    /**
     * Double-checked locking on a volatile field creates exactly one instance.
     */
    public static HwScannerInjectManager getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (HwScannerInjectManager.class) {
            if (sInstance != null) {
                return sInstance;
            }
            sInstance = new HwScannerInjectManager();
        }
        return sInstance;
    }

    public void init(Injection injection) {
        // compareAndSet lets only the first call win, even under concurrency; later injections are
        // ignored.
        if (!mHadInit.compareAndSet(false, true)) {
            return;
        }
        mInjection = injection;
    }

    public void gotoSettings(Activity activity, int requestCode) {
        if (mInjection == null) {
            return;
        }
        mInjection.gotoSettings(activity, requestCode);
    }

    public interface Injection {
        void gotoSettings(Activity activity, int requestCode);
    }
}
