// Stand-in for the live-room plug-in (a host program): hands out the live room service, a plain
// one that records and logs each call.
package com.bytedance.android.openliveplugin;

import android.util.Log;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class LivePluginHelper {
    private static IOuterLiveRoomService service = new RecordingService();

    private LivePluginHelper() {
    }

    public static IOuterLiveRoomService getLiveRoomService() {
        return service;
    }

    /** The plug-in host installs its live room service here. */
    public static void setLiveRoomService(IOuterLiveRoomService liveRoomService) {
        service = liveRoomService;
    }

    /** Records each call, its method name first, then its arguments. */
    public static class RecordingService implements IOuterLiveRoomService {
        private final List<List<Object>> calls = Collections.synchronizedList(new ArrayList<List<Object>>());

        @Override
        public Object callExpandMethod(String method, Object... args) {
            List<Object> call = new ArrayList<>();
            call.add(method);
            call.addAll(Arrays.asList(args));
            calls.add(call);
            Log.i("LiveRoomService", "callExpandMethod " + call);
            return null;
        }

        public List<List<Object>> getCalls() {
            return calls;
        }
    }
}
