// Stand-in for the CSJ ad SDK (an ad service): loads a splash ad, a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdNative {
    /** How long the stand-in takes to load an ad. */
    static final int LOAD_MILLIS = 200;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    /**
     * Answers on the main thread: load success, then render success in a later message; a
     * timeout shorter than the load time fails the load.
     */
    public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeout) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (timeout < LOAD_MILLIS) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashLoadFail(new CSJAdError(23, "load timeout"));
                }
            }, timeout);
            return;
        }
        final CSJSplashAd ad = new CSJSplashAd(context, slot);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadSuccess(ad);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashRenderSuccess(ad);
                    }
                });
            }
        }, LOAD_MILLIS);
    }
}
