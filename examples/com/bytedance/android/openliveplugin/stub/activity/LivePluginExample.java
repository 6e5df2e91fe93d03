package com.bytedance.android.openliveplugin.stub.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.android.openliveplugin.LivePluginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Start of the live plug-in focus report: a stub activity (a SuperActivity) that hosts a plug-in
 * activity gets window focus, and the call that the live room service received is printed; then the
 * same with no plug-in activity attached.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePluginExample {
    /** The plug-in's activity that the stub hosts. */
    public static class LiveRoomActivity extends Activity {
    }

    @Test
    public void reportFocusChange() {
        LivePluginHelper.RecordingService service = new LivePluginHelper.RecordingService();
        LivePluginHelper.setLiveRoomService(service);

        focus(Robolectric.buildActivity(LiveRoomActivity.class).setup().get());
        System.out.println("with a target: " + service.getCalls());

        // Clearing the recorded calls makes the second print show only what the stub without a
        // target reported.
        service.getCalls().clear();
        focus(null);
        System.out.println("without a target: " + service.getCalls());
    }

    private static void focus(Activity target) {
        ActivityController<StubActivity.SuperActivity> stub = Robolectric.buildActivity(StubActivity.SuperActivity.class);
        // The target is set before setup, so it is already in place when the focus change arrives.
        stub.get().mTargetActivity = target;
        stub.setup().windowFocusChanged(true);
        // The stub posts its report to the main looper, so the service sees the call only once the
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
