// Stand-in for the Mob tools library (outside SDK): device facts asked for in a chain and answered
// together on a worker thread, and facts about the running app.
package com.mob.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.mob.MobSDK;

import java.util.List;

public final class DH {
    private DH() {
    }

    public static Requester requester(Context context) {
        return new Requester(context);
    }

    public interface DHResponder {
        void onResponse(DHResponse response) throws Throwable;
    }

    /** The answers to a requester's questions. */
    public static final class DHResponse {
        private PackageInfo pInfo;
        private PackageInfo pInfoForce;
        private List<ResolveInfo> services;

        public PackageInfo getPInfo() {
            return pInfo;
        }

        public PackageInfo getPInfoForce() {
            return pInfoForce;
        }

        public List<ResolveInfo> queryIntentServices() {
            return services;
        }
    }

    public static final class Requester {
        private final Context context;
        private String pInfoPackage;
        private int pInfoFlags;
        private String forcePackage;
        private int forceFlags;
        private Intent servicesIntent;
        private int servicesFlags;

        Requester(Context context) {
            this.context = context;
        }

        public Requester getPInfo(String packageName, int flags) {
            pInfoPackage = packageName;
            pInfoFlags = flags;
            return this;
        }

        public Requester getPInfoForce(boolean force, String packageName, int flags) {
            forcePackage = packageName;
            forceFlags = flags;
            return this;
        }

        public Requester queryIntentServices(Intent intent, int flags) {
            servicesIntent = intent;
            servicesFlags = flags;
            return this;
        }

        /** Answers on a worker thread; a package that is not installed is answered as null. */
        public void request(final DHResponder responder) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PackageManager pm = context.getPackageManager();
                    DHResponse response = new DHResponse();
                    response.pInfo = packageInfo(pm, pInfoPackage, pInfoFlags);
                    response.pInfoForce = packageInfo(pm, forcePackage, forceFlags);
                    if (servicesIntent != null) {
                        response.services = pm.queryIntentServices(servicesIntent, servicesFlags);
                    }
                    try {
                        responder.onResponse(response);
                    } catch (Throwable t) {
                        Log.e("DH", "responder failed", t);
                    }
                }
            }, "DH-requester").start();
        }

        private static PackageInfo packageInfo(PackageManager pm, String packageName, int flags) {
            if (packageName == null) {
                return null;
            }
            try {
                return pm.getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    public static final class SyncMtd {
        private SyncMtd() {
        }

        public static String getPackageName() {
            return MobSDK.getContext().getPackageName();
        }

        public static int getAppVersion() {
            PackageInfo info = self();
            return info == null ? 0 : info.versionCode;
        }

        public static String getAppVersionName() {
            PackageInfo info = self();
            return info == null ? null : info.versionName;
        }

        private static PackageInfo self() {
            Context context = MobSDK.getContext();
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
