// Stand-in for the CSJ ad SDK (an ad service): a splash ad whose view is a solid "AD" placeholder
// that can be clicked and closes itself after a countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class CSJSplashAd {
    /** The countdown before the ad closes by itself. */
    static final int COUNTDOWN_MILLIS = 3000;
    /** closeType reported when the countdown has run out. */
    public static final int CLOSE_TYPE_COUNTDOWN_OVER = 2;

    private final TextView splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot slot) {
        splashView = new TextView(context);
        splashView.setText("AD");
        splashView.setTextSize(48);
        splashView.setTextColor(Color.WHITE);
        splashView.setBackgroundColor(Color.rgb(0x1e, 0x6f, 0xd9));
        splashView.setGravity(Gravity.CENTER);
        splashView.setContentDescription(slot.codeId);
        // The ad is made for the size that the slot accepts.
        float density = context.getResources().getDisplayMetrics().density;
        splashView.setMinimumWidth(Math.round(slot.widthDp * density));
        splashView.setMinimumHeight(Math.round(slot.heightDp * density));
        splashView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSplashAdClick(CSJSplashAd.this);
                }
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    /** Puts the ad into the container, reports show and starts the countdown. */
    public void showSplashView(ViewGroup container) {
        container.addView(splashView);
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_COUNTDOWN_OVER);
                }
            }
        }, COUNTDOWN_MILLIS);
    }
}
