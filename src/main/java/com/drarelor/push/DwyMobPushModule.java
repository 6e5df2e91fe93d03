/*
 * Bridges a web page's module calls to the Mob push SDK on Android and to the device's
 * notification settings screens. A privacy grant must be submitted first: its callback sets the
 * shared static flag that gates registration, receiver and local notification calls, and restarts
 * the push service. Once a page registers as receiver, the module adds itself as the SDK's push
 * receiver and forwards notifications and custom messages through that saved context without
 * closing its callback. Every reply is posted to the UI thread, and errors carry a numeric code
 * and a message string.
 */
package com.drarelor.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cn.fly.tools.utils.DH;

import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushLocalNotification;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes the Mob Push lifecycle to the APICloud module facade.
 * The native SDK is only started after the privacy grant has been submitted.
 */
public final class DwyMobPushModule extends UZModule implements MobPushReceiver {

    private static final String FLOW_TAG = "DwyMobPushFlow";

    /**
     * Error code sent by requirePrivacy while the grant flag is unset.
     */
    private static final int PRIVACY_REQUIRED = 604;

    /**
     * Static, so a grant recorded by one module instance also opens the gated calls on every other
     * instance in the same process; only the two grant callbacks change it.
     */
    private static boolean privacyGranted;
    /**
     * True once this instance was added as the SDK push receiver; ensureReceiver reads it to avoid
     * adding twice, and onClean to decide whether to remove.
     */
    private boolean receiverRegistered;
    /**
     * Context of the latest addpushReceiver call; a later call replaces it, so pushed events reach
     * only the newest page callback.
     */
    private UZModuleContext receiverContext;

    public DwyMobPushModule(UZWebView webView) {
        super(webView);
    }

    /**
     * The flag changes only inside the SDK callbacks, so gated calls made before a callback runs
     * still fail with the privacy error.
     */
    public void jsmethod_submitPolicyGrantResult(final UZModuleContext moduleContext) {
        final boolean granted = moduleContext.optBoolean("granted");
        try {
            MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
                @Override
                public void onComplete(Void data) {
                    // Set before initialization, so the flag stays true even if restarting the
                    // push service below then fails.
                    privacyGranted = granted;
                    if (granted) {
                        Log.i(FLOW_TAG, "authorization_complete");
                        try {
                            initializeMobPush();
                        } catch (RuntimeException initializationFailure) {
                            Log.e(FLOW_TAG, "initialization_failed");
                            respondError(moduleContext, 601,
                                    "mobpush_initialization_failed");
                            return;
                        } catch (LinkageError initializationFailure) {
                            Log.e(FLOW_TAG, "initialization_unavailable");
                            respondError(moduleContext, 700,
                                    "mob_sdk_unavailable");
                            return;
                        }
                    }
                    // A refusal (granted false) also ends here as success; only an SDK failure
                    // counts as an error.
                    respondSuccess(moduleContext, json("result", "success"), true);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    privacyGranted = false;
                    respondError(moduleContext, 600, "privacy_grant_failed");
                }
            });
        } catch (RuntimeException submissionFailure) {
            respondError(moduleContext, 600, "privacy_grant_failed");
        } catch (LinkageError sdkUnavailable) {
            respondError(moduleContext, 700, "mob_sdk_unavailable");
        }
    }

    /**
     * Replies from the SDK callback, not from this method; a null or empty id becomes error 601
     * instead of an empty success.
     */
    public void jsmethod_getRegistrationID(final UZModuleContext moduleContext) {
        if (!requirePrivacy(moduleContext)) {
            return;
        }
        try {
            Log.i(FLOW_TAG, "registration_requested");
            MobPush.getRegistrationId(new MobPushCallback<String>() {
                @Override
                public void onCallback(String registrationId) {
                    Log.i(FLOW_TAG, "registration_callback");
                    if (TextUtils.isEmpty(registrationId)) {
                        respondError(moduleContext, 601, "registration_id_empty");
                    } else {
                        respondSuccess(moduleContext, json("regId", registrationId.trim()), true);
                    }
                }
            });
        } catch (RuntimeException registrationFailure) {
            respondError(moduleContext, 601, "registration_id_failed");
        } catch (LinkageError sdkUnavailable) {
            respondError(moduleContext, 700, "mob_sdk_unavailable");
        }
    }

    /**
     * No reply is sent on success: the context's callback stays open and later receives each
     * pushed event. The context is saved before registering, and a repeat call only swaps it
     * because ensureReceiver adds the receiver once.
     */
    public void jsmethod_addpushReceiver(UZModuleContext moduleContext) {
        if (!requirePrivacy(moduleContext)) {
            return;
        }
        receiverContext = moduleContext;
        try {
            ensureReceiver();
        } catch (RuntimeException receiverFailure) {
            respondError(moduleContext, 602, "receiver_failed");
        } catch (LinkageError sdkUnavailable) {
            respondError(moduleContext, 700, "mob_sdk_unavailable");
        }
    }

    /** Android has no APNs; the call is ignored unless a diagnostic report is requested. */
    public void jsmethod_setAPNsForProduction(UZModuleContext moduleContext) {
        // Any runtime error or missing class while building the report aborts it with a single
        // error reply. The two helper calls catch their own reflection failures and record them as
        // flags instead.
        if (moduleContext.optBoolean("diagnostic")) {
            try {
                JSONObject diagnostic = new JSONObject();
                PushPayload.put(diagnostic, "platform", "android");
                PushPayload.put(diagnostic, "authStatus", MobSDK.isAuth());
                PushPayload.put(diagnostic, "privacyStatus", MobSDK.getPrivacyGrantedStatus());
                PushPayload.put(diagnostic, "sdkForbidden", MobSDK.isForb());
                PushPayload.put(diagnostic, "contextPresent", MobSDK.getContextSafely() != null);
                PushPayload.put(diagnostic, "appKeyPresent", !TextUtils.isEmpty(MobSDK.getAppkey()));
                PushPayload.put(diagnostic, "bridgePrivacyGranted", privacyGranted);
                PushPayload.put(diagnostic, "mainProcess", DH.SyncMtd.isInMainProcess());
                PushPayload.put(diagnostic, "currentProcessName", DH.SyncMtd.getCurrentProcessName());
                PushPayload.put(diagnostic, "packageName", DH.SyncMtd.getPackageName());
                PushPayload.put(diagnostic, "mobPushImplPresent", isMobPushImplPresent());
                addMobPushExecutorDiagnostic(diagnostic);
                addMobPushThreadDiagnostic(diagnostic);
                respondSuccess(moduleContext, diagnostic, true);
            } catch (RuntimeException diagnosticFailure) {
                respondError(moduleContext, 600, "diagnostic_failed");
            } catch (LinkageError sdkUnavailable) {
                respondError(moduleContext, 700, "mob_sdk_unavailable");
            }
        } else {
            // Without the diagnostic option the call replies {"ignored": true} and reads no SDK
            // state.
            respondSuccess(moduleContext, json("ignored", true), true);
        }
    }

    public void jsmethod_addLocalNotification(final UZModuleContext moduleContext) {
        if (!requirePrivacy(moduleContext)) {
            return;
        }
        // A missing localParams is rejected before any SDK object is built.
        JSONObject localParams = moduleContext.optJSONObject("localParams");
        if (localParams == null) {
            respondError(moduleContext, 603, "local_params_required");
            return;
        }
        try {
            MobPushLocalNotification localNotification = new MobPushLocalNotification();
            localNotification.setTitle(localParams.optString("title"));
            localNotification.setContent(localParams.optString("content"));
            localNotification.setMessageId(localParams.optString("messageId"));
            // timeStamp is a delay in seconds from now, not an absolute time, and negatives clamp
            // to 0. Example: timeStamp 90 sets the fire time to the current millis plus 90000.
            long delaySeconds = Math.max(0L, localParams.optLong("timeStamp", 0L));
            localNotification.setTimestamp(System.currentTimeMillis() + delaySeconds * 1000L);
            localNotification.setExtrasMap(stringMap(localParams.optJSONObject("extrasMap")));
            MobPush.addLocalNotification(localNotification, new MobPushCallback<Boolean>() {
                @Override
                public void onCallback(Boolean result) {
                    // A null result counts as failure, because only Boolean.TRUE passes this test.
                    if (Boolean.TRUE.equals(result)) {
                        respondSuccess(moduleContext, json("result", "success"), true);
                    } else {
                        respondError(moduleContext, 603,
                                "local_notification_failed");
                    }
                }
            });
        } catch (RuntimeException nativeFailure) {
            respondError(moduleContext, 603,
                    "local_notification_failed");
        } catch (LinkageError sdkUnavailable) {
            respondError(moduleContext, 700, "mob_sdk_unavailable");
        }
    }


    /**
     * Not gated by the privacy flag; it reads platform state and the vendor tables only.
     */
    public void jsmethod_getNotificationSettings(UZModuleContext moduleContext) {
        try {
            Context appContext = context().getApplicationContext();
            NotificationManager manager =
                    (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Before API 24 there is no per-app query, so notifications count as enabled; from
            // then on a null manager counts as disabled.
            boolean notificationsEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    || manager != null && manager.areNotificationsEnabled();
            boolean pushChannelsEnabled = arePushNotificationChannelsEnabled(manager);

            // Starts true because before API 23 there is no battery optimization to be exempt
            // from; on 23 and later a null PowerManager counts as not exempt.
            boolean ignoringBatteryOptimizations = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager powerManager =
                        (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
                ignoringBatteryOptimizations = powerManager != null
                        && powerManager.isIgnoringBatteryOptimizations(appContext.getPackageName());
            }

            DeviceProfile profile = currentDeviceProfile();
            // Available means a vendor intent resolves to an installed activity, not that the
            // setting is on; these probes build intents but start nothing.
            boolean autoStartAvailable = createVendorSettingIntent(
                    appContext, "autoStart", profile) != null;
            boolean backgroundAvailable = createVendorSettingIntent(
                    appContext, "backgroundActivity", profile) != null;
            List<NotificationSettingsCatalog.SettingItem> settings =
                    NotificationSettingsCatalog.forAndroid(
                            profile, Build.VERSION.SDK_INT, notificationsEnabled,
                            pushChannelsEnabled, ignoringBatteryOptimizations,
                            autoStartAvailable, backgroundAvailable,
                            "samsung".equals(profile.vendor)
                                    && backgroundAvailable);
            JSONArray items = new JSONArray();
            for (NotificationSettingsCatalog.SettingItem setting : settings) {
                JSONObject item = new JSONObject();
                PushPayload.put(item, "id", setting.id);
                PushPayload.put(item, "status", setting.status);
                PushPayload.put(item, "action", setting.action);
                PushPayload.put(item, "detectable", setting.detectable);
                items.put(item);
            }

            JSONObject result = new JSONObject();
            PushPayload.put(result, "platform", "android");
            PushPayload.put(result, "vendor", profile.vendor);
            // Raw Build values are reported here, not the trimmed copies held in the profile.
            PushPayload.put(result, "manufacturer", Build.MANUFACTURER);
            PushPayload.put(result, "brand", Build.BRAND);
            PushPayload.put(result, "model", Build.MODEL);
            PushPayload.put(result, "systemVersion", Build.VERSION.RELEASE);
            PushPayload.put(result, "romDisplay", Build.DISPLAY);
            PushPayload.put(result, "notificationChannelEnabled", pushChannelsEnabled);
            PushPayload.put(result, "items", items);
            respondSuccess(moduleContext, result, true);
        } catch (RuntimeException nativeFailure) {
            respondError(moduleContext, 605,
                    "notification_settings_failed");
        }
    }

    /**
     * Unknown or empty actions, and known ones whose screen does not resolve, open the app details
     * screen instead. Success means no exception was thrown while starting a screen, not that the
     * user changed anything.
     */
    public void jsmethod_openNotificationSetting(UZModuleContext moduleContext) {
        String action = moduleContext.optString("action");
        try {
            Context appContext = context().getApplicationContext();
            openSettingWithFallback(appContext, createSettingIntent(appContext, action));
            respondSuccess(moduleContext, json("opened", true), true);
        } catch (RuntimeException nativeFailure) {
            respondError(moduleContext, 606,
                    "notification_setting_open_failed");
        }
    }

    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
        // Custom messages are dropped if no receiver context is set; deliveries are never queued.
        // The field is copied first, since onClean may null it between the check and the use.
        UZModuleContext target = receiverContext;
        if (message != null && target != null) {
            JSONObject payload = PushPayload.fromValues(
                    1, "result", null, null, message.getContent(), null);
            respondSuccess(target, payload, false);
        }
    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
        emitNotify(1, "onNotifyMessageReceive", message);
    }

    @Override
    public void onAliasCallback(Context context, String alias, int operation, int requestId) {
        // Alias callbacks are not forwarded to the page.
    }

    @Override
    public void onTagsCallback(Context context, String[] tags, int operation, int requestId) {
        // Tag callbacks are not forwarded to the page.
    }

    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
        emitNotify(2, "onNotifyMessageOpenedReceive", message);
    }

    @Override
    protected void onClean() {
        // State is cleared even when removal throws, so a later addpushReceiver on this instance
        // registers again.
        if (receiverRegistered) {
            try {
                MobPush.removePushReceiver(this);
            } catch (Throwable ignored) {
                // Engine disposal is best-effort; the module itself must still release its state.
            }
        }
        receiverRegistered = false;
        receiverContext = null;
        super.onClean();
    }

    /**
     * Sends the privacy error itself, so callers only need to return on false.
     */
    private boolean requirePrivacy(UZModuleContext moduleContext) {
        if (privacyGranted) {
            return true;
        }
        respondError(moduleContext, PRIVACY_REQUIRED, "privacy_not_granted");
        return false;
    }

    /**
     * The flag is set only after addPushReceiver returns, so a throwing add leaves it false and a
     * later call retries.
     */
    private void ensureReceiver() {
        if (receiverRegistered) {
            return;
        }
        MobPush.addPushReceiver(this);
        receiverRegistered = true;
    }

    /**
     * Any exception from restartPush propagates to the grant callback, which maps it to an error
     * code.
     */
    private static void initializeMobPush() {
        Log.i(FLOW_TAG, "initialization_requested");
        MobPush.restartPush();
    }

    /**
     * Reads a private static field of MobPush by reflection; any lookup or access failure reports
     * false rather than throwing.
     */
    private static boolean isMobPushImplPresent() {
        try {
            Field implField = MobPush.class.getDeclaredField("impl");
            implField.setAccessible(true);
            return implField.get(null) != null;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return false;
        }
    }

    /**
     * Probes private SDK fields by reflection; the first failure stops the probe and adds
     * mobPushExecutorInspectable false while keeping keys already written. Shutdown flags are
     * added only when the object is an ExecutorService, pool counters only when a
     * ThreadPoolExecutor can be found.
     */
    private static void addMobPushExecutorDiagnostic(JSONObject diagnostic) {
        try {
            Field dhField = MobPush.class.getDeclaredField("isDH");
            dhField.setAccessible(true);
            PushPayload.put(diagnostic, "mobPushEnsureInitEntered", dhField.getBoolean(null));

            Field executorField = Class.forName("com.mob.pushsdk.f.e.e").getDeclaredField("a");
            executorField.setAccessible(true);
            Object executor = executorField.get(null);
            PushPayload.put(diagnostic, "mobPushExecutorPresent", executor != null);
            if (executor instanceof ExecutorService) {
                ExecutorService service = (ExecutorService) executor;
                PushPayload.put(diagnostic, "mobPushExecutorShutdown", service.isShutdown());
                PushPayload.put(diagnostic, "mobPushExecutorTerminated", service.isTerminated());
            }

            ThreadPoolExecutor threadPool = unwrapThreadPoolExecutor(executor);
            if (threadPool != null) {
                PushPayload.put(diagnostic, "mobPushExecutorActiveCount", threadPool.getActiveCount());
                PushPayload.put(diagnostic, "mobPushExecutorPoolSize", threadPool.getPoolSize());
                PushPayload.put(diagnostic, "mobPushExecutorQueueSize", threadPool.getQueue().size());
                PushPayload.put(diagnostic, "mobPushExecutorTaskCount", threadPool.getTaskCount());
                PushPayload.put(diagnostic, "mobPushExecutorCompletedTaskCount",
                        threadPool.getCompletedTaskCount());
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            PushPayload.put(diagnostic, "mobPushExecutorInspectable", false);
        }
    }

    /**
     * Returns the object itself when it is a pool; otherwise scans declared fields up the class
     * chain for the first ExecutorService-typed field holding a ThreadPoolExecutor. One
     * inaccessible field ends the search with null instead of trying the remaining fields.
     */
    private static ThreadPoolExecutor unwrapThreadPoolExecutor(Object candidate) {
        if (candidate instanceof ThreadPoolExecutor) {
            return (ThreadPoolExecutor) candidate;
        }
        if (candidate == null) {
            return null;
        }
        for (Class<?> type = candidate.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (ExecutorService.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        Object delegate = field.get(candidate);
                        if (delegate instanceof ThreadPoolExecutor) {
                            return (ThreadPoolExecutor) delegate;
                        }
                    } catch (ReflectiveOperationException | RuntimeException ignored) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Keeps only threads with at least one frame from a com.mob.pushsdk class, at most 5 threads
     * and the top 24 frames of each. On failure the threads gathered so far are still reported,
     * with the inspectable flag set to false.
     */
    private static void addMobPushThreadDiagnostic(JSONObject diagnostic) {
        JSONArray stacks = new JSONArray();
        try {
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                StackTraceElement[] trace = entry.getValue();
                boolean mobPushThread = false;
                for (StackTraceElement element : trace) {
                    if (element.getClassName().startsWith("com.mob.pushsdk.")) {
                        mobPushThread = true;
                        break;
                    }
                }
                if (!mobPushThread) {
                    continue;
                }
                JSONObject thread = new JSONObject();
                PushPayload.put(thread, "name", entry.getKey().getName());
                PushPayload.put(thread, "state", entry.getKey().getState().name());
                JSONArray lines = new JSONArray();
                for (int i = 0; i < trace.length && i < 24; i++) {
                    lines.put(trace[i].toString());
                }
                PushPayload.put(thread, "stack", lines);
                stacks.put(thread);
                if (stacks.length() >= 5) {
                    break;
                }
            }
            PushPayload.put(diagnostic, "mobPushWorkerStacks", stacks);
            PushPayload.put(diagnostic, "mobPushWorkerStacksInspectable", true);
        } catch (RuntimeException ignored) {
            PushPayload.put(diagnostic, "mobPushWorkerStacks", stacks);
            PushPayload.put(diagnostic, "mobPushWorkerStacksInspectable", false);
        }
    }

    /**
     * Reads receiverContext once and drops the event when the message or the context is null;
     * passing false keeps the page's callback open for later events.
     */
    private void emitNotify(int event, String callback, MobPushNotifyMessage message) {
        if (message != null) {
            UZModuleContext target = receiverContext;
            if (target != null) {
                respondSuccess(target,
                        PushPayload.fromNotify(event, callback, message), false);
            }
        }
    }

    /**
     * A null source gives an empty map. Values go through String.valueOf, so 5 becomes "5" and a
     * nested object its JSON text, while JSON null entries are left out.
     */
    private static HashMap<String, String> stringMap(JSONObject source) {
        HashMap<String, String> values = new HashMap<>();
        if (source == null) {
            return values;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = source.opt(key);
            if (value != null && value != JSONObject.NULL) {
                values.put(key, String.valueOf(value));
            }
        }
        return values;
    }

    /**
     * Tries the screen for the requested action and returns it if it resolves; every miss,
     * including an unknown or null action, ends at the app details screen.
     */
    private static Intent createSettingIntent(Context context, String action) {
        String packageName = context.getPackageName();
        if ("notifications".equals(action)) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            if (canOpen(context, intent)) {
                return intent;
            }
        }
        // The battery optimization screen needs API 23; below it the request falls through to app
        // details.
        if ("batteryOptimization".equals(action)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            if (canOpen(context, intent)) {
                return intent;
            }
        }
        if ("autoStart".equals(action)
                || "backgroundActivity".equals(action)) {
            Intent vendorIntent = createVendorSettingIntent(context, action, currentDeviceProfile());
            if (vendorIntent != null) {
                return vendorIntent;
            }
        }
        return createApplicationDetailsIntent(context);
    }

    /**
     * Walks the vendor's targets in order and returns the first intent that resolves, or null if
     * none do. A target with a class name gets an explicit component; otherwise its package, if
     * set, only narrows the intent.
     */
    private static Intent createVendorSettingIntent(
            Context context, String type, DeviceProfile profile) {
        String packageName = context.getPackageName();
        for (VendorSettingTargets.Target target : VendorSettingTargets.forAction(profile.vendor, type)) {
            Intent intent = TextUtils.isEmpty(target.action)
                    ? new Intent() : new Intent(target.action);
            if (!TextUtils.isEmpty(target.className)) {
                intent.setComponent(new ComponentName(target.packageName, target.className));
            } else if (!TextUtils.isEmpty(target.packageName)) {
                intent.setPackage(target.packageName);
            }
            intent.putExtra("package_name", packageName);
            intent.putExtra("packageName", packageName);
            // A negative activityType means the activity_type extra is left off.
            if (target.activityType >= 0) {
                intent.putExtra("activity_type", target.activityType);
            }
            if (target.className.endsWith(".mainscreen.MainScreenActivity")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            if (canOpen(context, intent)) {
                return intent;
            }
        }
        return null;
    }

    private static DeviceProfile currentDeviceProfile() {
        return DeviceProfile.detect(Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.DISPLAY);
    }

    /**
     * Before API 26 there are no channels, and with no manager there is nothing to ask, so both
     * report true. Otherwise it is false only when at least one of the two push channel ids exists
     * and every such channel has importance NONE. Example: a blocked MobPush channel with no
     * dwy_mob_push_default channel gives false; no matching channel at all gives true.
     */
    private static boolean arePushNotificationChannelsEnabled(NotificationManager manager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || manager == null) {
            return true;
        }
        boolean foundPushChannel = false;
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            String id = channel.getId();
            if ("MobPush".equalsIgnoreCase(id)
                    || "dwy_mob_push_default".equalsIgnoreCase(id)) {
                foundPushChannel = true;
                if (channel.getImportance() != NotificationManager.IMPORTANCE_NONE) {
                    return true;
                }
            }
        }
        return !foundPushChannel;
    }

    private static void openSettingWithFallback(Context context, Intent intent) {
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            Intent fallback = createApplicationDetailsIntent(context);
            fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(fallback);
        }
    }

    private static Intent createApplicationDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * Checks that some installed activity handles the intent, so callers can move to the next
     * candidate instead of failing at start.
     */
    private static boolean canOpen(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    private static JSONObject json(String key, Object value) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
            // Static keys make this unreachable.
        }
        return object;
    }

    /**
     * Posts the reply to the UI thread; receiver events pass false for the delete flag so the page
     * callback stays open, one-shot replies pass true.
     */
    private void respondSuccess(
            final UZModuleContext moduleContext, final JSONObject data, final boolean deleteCallback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moduleContext.success(data, deleteCallback);
            }
        });
    }

    /**
     * Errors always pass null data and true for the delete flag, with the code and message carried
     * in the second object; an error on the receiver context therefore also closes it.
     */
    private void respondError(
            final UZModuleContext moduleContext, int code, String message) {
        final JSONObject error = new JSONObject();
        PushPayload.put(error, "code", code);
        PushPayload.put(error, "msg", message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moduleContext.error(null, error, true);
            }
        });
    }
}
