/*
 * Reports a window focus change for the activity held by a SuperActivity wrapper, passing the
 * wrapper's token and the target activity's canonical class name to the live room service. It does
 * nothing when either is absent.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import com.lorradex.dp.ErrorLogger;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

class FocusChangeReporter implements Runnable {
    private final StubActivity.SuperActivity superActivity;

    FocusChangeReporter(StubActivity.SuperActivity superActivity) {
        this.superActivity = superActivity;
    }

    @Override
    public void run() {
        final IOuterLiveRoomService outerLiveRoomService = LivePluginHelper.getLiveRoomService();
        // The target activity's class name is needed below, so a missing target skips the report.
        if (outerLiveRoomService == null || superActivity.mTargetActivity == null) {
            return;
        }
        try {
            // The token is read by field name through JavaCallsUtils rather than direct access.
            final Object token = JavaCallsUtils.getField(superActivity, "mToken");
            outerLiveRoomService.callExpandMethod("report_window_focus_change",
                    token, superActivity.mTargetActivity.getClass().getCanonicalName());
        } catch (Throwable t) {
            // Any Throwable from the lookup or the call is logged here and never reaches whoever
            // runs this Runnable.
            ErrorLogger.log(t);
        }
    }
}
