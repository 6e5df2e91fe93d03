// Stand-in for the Mob tools library (outside SDK): facts about the running process.
package cn.fly.tools.utils;

import android.app.Application;

import com.mob.MobSDK;

public final class DH {
    private DH() {
    }

    public static final class SyncMtd {
        private SyncMtd() {
        }

        public static String getPackageName() {
            return MobSDK.getContext().getPackageName();
        }

        public static String getCurrentProcessName() {
            return Application.getProcessName();
        }

        /** The main process is the one named after the package. */
        public static boolean isInMainProcess() {
            return getPackageName().equals(getCurrentProcessName());
        }
    }
}
