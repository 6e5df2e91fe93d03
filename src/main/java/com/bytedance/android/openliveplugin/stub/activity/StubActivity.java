package com.bytedance.android.openliveplugin.stub.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The stub activities that the live plug-in's activities run in.
 */
public final class StubActivity {
    /**
     * Holder of nested classes only, so it has no instances.
     */
    private StubActivity() {
    }

    /**
     * Base of the stub activities: holds the hosted plug-in activity and reports its window focus
     * changes to the live room service.
     */
    public static class SuperActivity extends Activity {
        /** The plug-in activity that this stub hosts; the plug-in attaches it. */
        public Activity mTargetActivity;

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            // The report is posted rather than run here, so it runs after this callback returns.
            // Every change, gained or lost, posts one report.
            new Handler(Looper.getMainLooper()).post(new FocusChangeReporter(this));
        }
    }
}
