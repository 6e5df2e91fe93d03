/*
 * Robolectric tests of how StubActivity.SuperActivity reports a window focus gain to the live room
 * service that LivePluginHelper holds. Each test installs its own service through the static
 * setter, then runs focus() and checks what reached the service or the log.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StubActivityTest {
    public static class PluginActivity extends Activity {
    }

    /**
     * Builds the stub and points mTargetActivity at the given activity before setup() runs its
     * lifecycle. It then gains window focus and idles the main looper, so work queued on it runs
     * before the caller checks.
     */
    private static StubActivity.SuperActivity focus(Activity target) {
        ActivityController<StubActivity.SuperActivity> stub = Robolectric.buildActivity(StubActivity.SuperActivity.class);
        stub.get().mTargetActivity = target;
        stub.setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return stub.get();
    }

    @Test
    public void focusChangeIsReportedWithTokenAndTarget() throws Exception {
        LivePluginHelper.RecordingService service = new LivePluginHelper.RecordingService();
        LivePluginHelper.setLiveRoomService(service);
        StubActivity.SuperActivity stub = focus(Robolectric.buildActivity(PluginActivity.class).setup().get());
        List<Object> call = service.getCalls().get(0);
        assertEquals("report_window_focus_change", call.get(0));
        // The token must be the stub's own mToken object, read by reflection, and the target must
        // be named by its canonical class name.
        assertSame(JavaCallsUtils.getField(stub, "mToken"), call.get(1));
        assertEquals(PluginActivity.class.getCanonicalName(), call.get(2));
        assertEquals(1, service.getCalls().size());
    }

    @Test
    public void nothingIsReportedWithoutATarget() {
        LivePluginHelper.RecordingService service = new LivePluginHelper.RecordingService();
        LivePluginHelper.setLiveRoomService(service);
        focus(null);
        assertTrue(service.getCalls().isEmpty());
    }

    @Test
    public void aFailingServiceIsLoggedNotThrown() {
        // This service throws on every call. The test passes only if focus() returns and
        // ErrorLogger logged that exception type at error level.
        LivePluginHelper.setLiveRoomService(new IOuterLiveRoomService() {
            @Override
            public Object callExpandMethod(String method, Object... args) {
                throw new IllegalStateException("service gone");
            }
        });
        focus(Robolectric.buildActivity(PluginActivity.class).setup().get());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ErrorLogger")) {
            logged |= item.type == Log.ERROR && item.throwable instanceof IllegalStateException;
        }
        assertTrue(logged);
    }
}
