// Stand-in for the MobSDK (outside SDK): the app context, the app key from the manifest's
// meta-data, and the user's privacy grant.
package com.mob;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.mob.pushsdk.MobPush;

public final class MobSDK {
    /** Privacy status before the app has submitted the user's answer. */
    public static final int PRIVACY_UNKNOWN = -1;

    private static int privacyStatus = PRIVACY_UNKNOWN;

    private MobSDK() {
    }

    /** The app's context, taken from the running process, as the SDK does on a device. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static Context getContextSafely() {
        return getContext();
    }

    /** The app key from the manifest's Mob-AppKey meta-data; null when there is none. */
    public static String getAppkey() {
        try {
            Context context = getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("Mob-AppKey");
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** Records the user's answer; a denial stops push. Completes on the main thread. */
    public static void submitPolicyGrantResult(final boolean granted, final OperationCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    if (callback != null) {
                        callback.onFailure(new IllegalStateException("MobSDK has no context"));
                    }
                    return;
                }
                privacyStatus = granted ? 1 : 0;
                if (!granted) {
                    MobPush.stopPush();
                }
                if (callback != null) {
                    callback.onComplete(null);
                }
            }
        });
    }

    /** 1 granted, 0 denied, -1 not yet submitted. */
    public static int getPrivacyGrantedStatus() {
        return privacyStatus;
    }

    public static boolean isAuth() {
        return privacyStatus == 1;
    }

    /** The SDK is forbidden to work while the user has not granted privacy. */
    public static boolean isForb() {
        return privacyStatus != 1;
    }
}
