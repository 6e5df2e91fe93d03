// Stand-in for the CSJ ad SDK (an ad service): starts once it has been initialised with an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static TTAdManager adManager;
    private static boolean ready;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        adManager = new TTAdManager();
    }

    /** Succeeds only after init with an app id. */
    public static void start(Callback callback) {
        if (config == null || TextUtils.isEmpty(config.appId)) {
            ready = false;
            callback.fail(4000, "TTAdSdk.init was not called with an appId");
            return;
        }
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    /** Null until init. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
