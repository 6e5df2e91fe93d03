/*
 * Bridges script calls to the ad SDK: it starts the SDK, then loads a splash ad and shows it in a
 * full-screen overlay on the host activity. jsmethod_init checks appId and posts initSdk to the UI
 * thread; initSdk calls TTAdSdk.init at most once per module instance and calls TTAdSdk.start on
 * every call, reporting initSuccess or an error. jsmethod_showSplashAd checks codeId and
 * readiness, then posts loadAndShowSplashAd, whose render callback hands the ad to
 * attachSplashView. splashContainer and splashModuleContext track the single overlay.
 * removeSplashView tears it down on failure, on close and in onClean. Intermediate events keep the
 * script callback alive, and terminal events and errors delete it.
 */
package com.drarelor.csjplatform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.uzmap.pkg.uzcore.UZAppActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.APIModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class CsjSplashAdModule extends APIModule {
    private static final String TAG = "CsjSplashAd";

    /**
     * Set true by a successful start, false by a failed start or an init exception; showing also
     * accepts TTAdSdk.isSdkReady(), so this field alone does not gate ads.
     */
    private boolean sdkReady;
    /**
     * Becomes true only after TTAdSdk.init returns without throwing, so a throwing init is
     * attempted again on the next jsmethod_init call.
     */
    private boolean sdkInitCalled;
    /**
     * Overlay currently added to the activity window, or null when none is attached.
     */
    private FrameLayout splashContainer;
    /** The call whose ad is in splashContainer; another call's failure leaves that overlay alone. */
    private UZModuleContext splashModuleContext;

    public CsjSplashAdModule(UZWebView webView) {
        super(webView);
        Log.d(TAG, "constructor webViewNull=" + (webView == null));
    }

    /**
     * A blank or missing appId fails with 1001 on the calling thread before anything is posted;
     * otherwise the options are read here and the SDK work runs later on the UI thread.
     */
    public void jsmethod_init(final UZModuleContext moduleContext) {
        final String appId = moduleContext.optString("appId");
        Log.d(TAG, "jsmethod_init enter appId=" + appId
                + ", sdkReadyField=" + sdkReady
                + ", sdkReady=" + TTAdSdk.isSdkReady()
                + ", thread=" + Thread.currentThread().getName());
        if (CsjAdConfig.isBlank(appId)) {
            callbackError(moduleContext, 1001, "appId不能为空");
            return;
        }

        // The application context, not the activity, is what initSdk gives to TTAdSdk.init.
        final Context context = context().getApplicationContext();
        final boolean debug = moduleContext.optBoolean("debug", false);
        final boolean supportMultiProcess = moduleContext.optBoolean("supportMultiProcess", false);
        Log.d(TAG, "init params debug=" + debug + ", supportMultiProcess=" + supportMultiProcess);
        // The script callback is answered from initSdk or from the start callback, never from this
        // method on the success path.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "jsmethod_init runOnUiThread thread=" + Thread.currentThread().getName());
                initSdk(context, appId, debug, supportMultiProcess, moduleContext);
            }
        });
    }

    /**
     * Checks run in order: codeId first (1002), then readiness (1003). Either check deletes the
     * callback. Readiness passes when either this instance's flag or the SDK's own flag is true.
     */
    public void jsmethod_showSplashAd(final UZModuleContext moduleContext) {
        final String codeId = moduleContext.optString("codeId");
        Log.d(TAG, "jsmethod_showSplashAd enter codeId=" + codeId
                + ", sdkReadyField=" + sdkReady
                + ", sdkReady=" + TTAdSdk.isSdkReady()
                + ", thread=" + Thread.currentThread().getName());
        if (CsjAdConfig.isBlank(codeId)) {
            callbackError(moduleContext, 1002, "codeId不能为空");
            return;
        }
        if (!sdkReady && !TTAdSdk.isSdkReady()) {
            callbackError(moduleContext, 1003, "穿山甲SDK尚未初始化完成");
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "jsmethod_showSplashAd runOnUiThread thread=" + Thread.currentThread().getName());
                loadAndShowSplashAd(moduleContext, codeId);
            }
        });
    }

    /**
     * Alias that forwards the same context, so it takes the same parameters and yields the same
     * events as jsmethod_showSplashAd.
     */
    public void jsmethod_showSplash(final UZModuleContext moduleContext) {
        Log.d(TAG, "jsmethod_showSplash enter");
        jsmethod_showSplashAd(moduleContext);
    }

    /**
     * Always answers through success and deletes the callback. sdkVersion is an empty string when
     * no manager is returned. A JSONException is swallowed, so whatever was already put is still
     * sent.
     */
    public void jsmethod_getSdkVersion(UZModuleContext moduleContext) {
        Log.d(TAG, "jsmethod_getSdkVersion enter");
        JSONObject result = new JSONObject();
        try {
            TTAdManager adManager = TTAdSdk.getAdManager();
            result.put("module", CsjAdConfig.MODULE_NAME);
            result.put("sdkReady", TTAdSdk.isSdkReady());
            result.put("sdkVersion", adManager == null ? "" : adManager.getSDKVersion());
            Log.d(TAG, "getSdkVersion sdkReady=" + TTAdSdk.isSdkReady()
                    + ", sdkVersion=" + (adManager == null ? "" : adManager.getSDKVersion()));
        } catch (JSONException ignored) {
        }
        moduleContext.success(result, true);
    }

    /**
     * A second init call skips TTAdSdk.init but still calls start with its own moduleContext. That
     * call therefore gets its own initSuccess or error.
     */
    private void initSdk(Context context, String appId, boolean debug, boolean supportMultiProcess, final UZModuleContext moduleContext) {
        try {
            Log.d(TAG, "initSdk enter package=" + context.getPackageName()
                    + ", sdkInitCalled=" + sdkInitCalled
                    + ", sdkReadyField=" + sdkReady
                    + ", sdkReady=" + TTAdSdk.isSdkReady());
            if (!sdkInitCalled) {
                TTAdConfig config = new TTAdConfig.Builder()
                        .appId(appId)
                        .debug(debug)
                        .allowShowNotify(true)
                        .supportMultiProcess(supportMultiProcess)
                        .build();
                Log.d(TAG, "TTAdSdk.init start appId=" + appId);
                TTAdSdk.init(context, config);
                sdkInitCalled = true;
                Log.d(TAG, "TTAdSdk.init returned sdkReady=" + TTAdSdk.isSdkReady());
            } else {
                Log.d(TAG, "TTAdSdk.init skipped, already called");
            }
            Log.d(TAG, "TTAdSdk.start start");
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    sdkReady = true;
                    Log.d(TAG, "TTAdSdk.start success sdkReady=" + TTAdSdk.isSdkReady());
                    // The callback is deleted here, so each init call receives at most one answer.
                    callbackEvent(moduleContext, "initSuccess", null, true);
                }

                @Override
                public void fail(int code, String msg) {
                    sdkReady = false;
                    Log.e(TAG, "TTAdSdk.start fail code=" + code + ", msg=" + msg);
                    // The SDK's own code and message are passed straight through, unlike the fixed
                    // 1xxx codes used elsewhere.
                    callbackError(moduleContext, code, msg);
                }
            });
        } catch (Throwable e) {
            sdkReady = false;
            Log.e(TAG, "initSdk exception", e);
            callbackError(moduleContext, 1101, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * A full request yields loadSuccess and renderSuccess, then show and any clicks with the
     * callback kept, and finally close with it deleted. loadFail, renderFail, 1005 and 1102 end
     * the callback early instead.
     */
    private void loadAndShowSplashAd(final UZModuleContext moduleContext, final String codeId) {
        final Activity activity = getActivity();
        // Without a live Activity there is no window to overlay, so the call ends with 1004.
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, "loadAndShowSplashAd activity unavailable");
            callbackError(moduleContext, 1004, "当前Activity不可用");
            return;
        }

        DisplayMetrics metrics = getRealScreenMetrics(activity);
        // A missing, zero or negative widthDp falls back to the real screen width converted to dp.
        // For example, 1080 px at density 2.75 gives 1080 / 2.75 + 0.5 = 393.2, truncated to 393.
        int widthDp = CsjAdConfig.positiveOrDefault(moduleContext.optInt("widthDp"), pxToDp(activity, metrics.widthPixels));
        int heightDp = CsjAdConfig.positiveOrDefault(moduleContext.optInt("heightDp"), pxToDp(activity, metrics.heightPixels));
        // A missing or non-positive timeout becomes 4000 ms; the value is passed as the last
        // argument of loadSplashAd.
        int timeout = CsjAdConfig.positiveOrDefault(moduleContext.optInt("timeout"), CsjAdConfig.DEFAULT_TIMEOUT_MS);
        Log.d(TAG, "loadSplashAd start codeId=" + codeId
                + ", widthDp=" + widthDp
                + ", heightDp=" + heightDp
                + ", timeout=" + timeout
                + ", realWidthPx=" + metrics.widthPixels
                + ", realHeightPx=" + metrics.heightPixels
                + ", activity=" + activity.getClass().getName()
                + ", finishing=" + activity.isFinishing()
                + ", destroyed=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()));

        // A null manager or loader makes the next call throw, and the catch below turns that into
        // error 1102.
        try {
            TTAdManager adManager = TTAdSdk.getAdManager();
            Log.d(TAG, "getAdManager managerNull=" + (adManager == null)
                    + ", sdkVersion=" + (adManager == null ? "" : adManager.getSDKVersion()));
            TTAdNative adNativeLoader = adManager.createAdNative(activity);
            Log.d(TAG, "createAdNative adNativeNull=" + (adNativeLoader == null));
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(widthDp, heightDp)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            Log.d(TAG, "AdSlot built");

            adNativeLoader.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd ad) {
                    Log.d(TAG, "onSplashLoadSuccess adNull=" + (ad == null));
                    // The callback is kept because render events still follow for the same
                    // request.
                    callbackEvent(moduleContext, "loadSuccess", null, false);
                }

                @Override
                public void onSplashLoadFail(CSJAdError error) {
                    Log.e(TAG, "onSplashLoadFail " + formatCsjError(error));
                    // The identity check against the context saved by attachSplashView keeps a
                    // failing later request from removing an overlay shown for an earlier one.
                    if (splashModuleContext == moduleContext) {
                        removeSplashView();
                    }
                    callbackCsjError(moduleContext, "loadFail", error, true);
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd ad) {
                    Log.d(TAG, "onSplashRenderSuccess adNull=" + (ad == null)
                            + ", activityFinishing=" + activity.isFinishing());
                    // This path removes whatever overlay is current, without the owner check, and
                    // ends the callback with 1005.
                    if (ad == null || activity.isFinishing()) {
                        removeSplashView();
                        callbackError(moduleContext, 1005, "开屏广告为空");
                        return;
                    }
                    // The overlay is attached and showing before the script receives
                    // renderSuccess.
                    attachSplashView(activity, ad, moduleContext);
                    callbackEvent(moduleContext, "renderSuccess", null, false);
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                    Log.e(TAG, "onSplashRenderFail " + formatCsjError(error));
                    if (splashModuleContext == moduleContext) {
                        removeSplashView();
                    }
                    callbackCsjError(moduleContext, "renderFail", error, true);
                }
            }, timeout);
            Log.d(TAG, "loadSplashAd requested");
        } catch (Throwable e) {
            Log.e(TAG, "loadAndShowSplashAd exception", e);
            // Clears any overlay before reporting 1102, so a failed request does not leave a black
            // screen behind.
            removeSplashView();
            callbackError(moduleContext, 1102, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * Removing first keeps at most one container on the window. The black, clickable, full-size
     * container covers the page and consumes touches so they do not reach the views beneath it.
     */
    private void attachSplashView(final Activity activity, CSJSplashAd ad, final UZModuleContext moduleContext) {
        Log.d(TAG, "attachSplashView activity=" + activity.getClass().getName());
        removeSplashView();
        splashContainer = new FrameLayout(activity);
        splashModuleContext = moduleContext;
        splashContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        splashContainer.setBackgroundColor(Color.BLACK);
        splashContainer.setClickable(true);
        // addContentView adds the container on top of the activity's existing content views.
        activity.getWindow().addContentView(splashContainer, splashContainer.getLayoutParams());
        splashContainer.bringToFront();
        // From API 21, elevation and translationZ also raise its drawing order above siblings that
        // have their own elevation, which bringToFront alone does not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            splashContainer.setElevation(10000f);
            splashContainer.setTranslationZ(10000f);
        }
        Log.d(TAG, "splashContainer added parentNull=" + (splashContainer.getParent() == null));

        // The listener is set before showSplashView, so the show event fired during display is not
        // missed.
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashAdShow");
                callbackEvent(moduleContext, "show", null, false);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "onSplashAdClick");
                callbackEvent(moduleContext, "click", null, false);
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                Log.d(TAG, "onSplashAdClose closeType=" + closeType);
                // The overlay is removed before the close event is sent. The event carries
                // closeType and deletes the callback, which ends the request.
                removeSplashView();
                JSONObject data = new JSONObject();
                try {
                    data.put("closeType", closeType);
                } catch (JSONException ignored) {
                }
                callbackEvent(moduleContext, "close", data, true);
            }
        });

        Log.d(TAG, "showSplashView");
        ad.showSplashView(splashContainer);
        // After showing, the ad's view is stretched to MATCH_PARENT when it already has layout
        // params, and it is raised inside the container. The logged width and height can be 0
        // because layout has not run yet.
        View splashView = ad.getSplashView();
        if (splashView != null) {
            ViewGroup.LayoutParams params = splashView.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                splashView.setLayoutParams(params);
            }
            splashView.bringToFront();
            Log.d(TAG, "splashView adjusted width=" + splashView.getWidth()
                    + ", height=" + splashView.getHeight());
        } else {
            Log.d(TAG, "splashView null after showSplashView");
        }
    }

    /**
     * Returns null when the host context is not an Activity; loadAndShowSplashAd treats that as
     * error 1004.
     */
    private Activity getActivity() {
        UZAppActivity context = getContext();
        Log.d(TAG, "getActivity context=" + (context == null ? "null" : context.getClass().getName()));
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Rounds to the nearest dp and never returns less than 1, so a zero pixel size still yields a
     * positive ad size.
     */
    private int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        Log.d(TAG, "pxToDp px=" + px + ", density=" + density);
        return Math.max(1, (int) (px / density + 0.5f));
    }

    /**
     * On API 17 and above, the real metrics include the system bars. If either dimension comes
     * back as zero, the resource metrics are used instead.
     */
    private DisplayMetrics getRealScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
            return metrics;
        }
        return activity.getResources().getDisplayMetrics();
    }

    /**
     * Safe to call repeatedly: it detaches the container, drops its children and nulls the field.
     * splashModuleContext is left as it is.
     */
    private void removeSplashView() {
        if (splashContainer == null) {
            Log.d(TAG, "removeSplashView skipped, container null");
            return;
        }
        ViewGroup parent = (ViewGroup) splashContainer.getParent();
        if (parent != null) {
            parent.removeView(splashContainer);
        }
        splashContainer.removeAllViews();
        splashContainer = null;
        Log.d(TAG, "removeSplashView");
    }

    /**
     * The result always has event and sdkReady, adds data when it is given, and adds sdkInt from
     * API 24. deleteCallback decides whether later events can still reach the same callback.
     */
    private void callbackEvent(UZModuleContext moduleContext, String event, JSONObject data, boolean deleteCallback) {
        JSONObject result = new JSONObject();
        try {
            result.put("event", event);
            result.put("sdkReady", TTAdSdk.isSdkReady());
            if (data != null) {
                result.put("data", data);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result.put("sdkInt", Build.VERSION.SDK_INT);
            }
        } catch (JSONException ignored) {
        }
        Log.d(TAG, "callbackEvent event=" + event + ", deleteCallback=" + deleteCallback);
        moduleContext.success(result, deleteCallback);
    }

    /**
     * A null error is reported as code -1 with a fixed message; the event name tells loadFail from
     * renderFail.
     */
    private void callbackCsjError(UZModuleContext moduleContext, String event, CSJAdError error, boolean deleteCallback) {
        JSONObject result = new JSONObject();
        try {
            result.put("event", event);
            result.put("code", error == null ? -1 : error.getCode());
            result.put("msg", error == null ? "未知错误" : error.getMsg());
        } catch (JSONException ignored) {
        }
        Log.e(TAG, "callbackCsjError event=" + event + ", " + formatCsjError(error) + ", deleteCallback=" + deleteCallback);
        moduleContext.error(result, deleteCallback);
    }

    /**
     * Carries only code and msg, with no event key, and always deletes the callback.
     */
    private void callbackError(UZModuleContext moduleContext, int code, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
        } catch (JSONException ignored) {
        }
        Log.e(TAG, "callbackError code=" + code + ", msg=" + msg);
        moduleContext.error(result, true);
    }

    /**
     * Builds a one-line error description for logs; a null error gives "error=null".
     */
    private String formatCsjError(CSJAdError error) {
        if (error == null) {
            return "error=null";
        }
        return "code=" + error.getCode() + ", msg=" + error.getMsg();
    }

    /**
     * Drops any overlay still on the window before the base class cleans up the module.
     */
    @Override
    public void onClean() {
        Log.d(TAG, "onClean");
        removeSplashView();
        super.onClean();
    }
}
