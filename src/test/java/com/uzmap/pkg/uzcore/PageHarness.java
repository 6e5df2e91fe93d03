/*
 * Builds a Robolectric UZAppActivity with a module host, runs module calls through the host and
 * keeps every callback in arrival order, so a test reads the newest one with last(). Module work
 * runs on the main looper: call() drains it with idle(), and pass() advances the looper's clock so
 * that delayed work falls due.
 */
package com.uzmap.pkg.uzcore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleHost;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A page for the tests: the engine's activity, its modules, and the callbacks that came back. */
public class PageHarness {
    /** One callback as the page saw it. */
    public static class Reply {
        public final boolean success;
        public final JSONObject ret;
        public final JSONObject err;
        public final boolean delete;

        Reply(boolean success, JSONObject ret, JSONObject err, boolean delete) {
            this.success = success;
            this.ret = ret;
            this.err = err;
            this.delete = delete;
        }

        /** What the page's callback reads: ret on success, err on error. */
        public JSONObject body() {
            // An error reply without an err object still yields ret, so a failure that reports
            // only ret reads as ret.
            return success || err == null ? ret : err;
        }
    }

    /**
     * Built during construction, so each new harness runs a fresh activity through setup's create,
     * start and resume.
     */
    public final UZAppActivity activity = Robolectric.buildActivity(UZAppActivity.class).setup().get();
    public final UZModuleHost host = new UZModuleHost(activity);
    public final List<Reply> replies = new ArrayList<>();

    public <T extends UZModule> T module(Class<T> type) throws ReflectiveOperationException {
        return host.require(type);
    }

    public void call(UZModule module, String method, String params) throws Exception {
        host.call(module, method, new JSONObject(params), new UZModuleContext.Callback() {
            @Override
            public void onCallback(boolean success, JSONObject ret, JSONObject err, boolean delete) {
                replies.add(new Reply(success, ret, err, delete));
            }
        });
        // Draining the main looper puts callbacks the module posted right away into replies before
        // call returns. Delayed callbacks need pass.
        idle();
    }

    public Reply last() {
        // Throws IndexOutOfBoundsException when no callback has arrived yet.
        return replies.get(replies.size() - 1);
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
