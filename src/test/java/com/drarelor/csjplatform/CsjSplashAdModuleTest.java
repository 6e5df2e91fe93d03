/*
 * Checks the splash ad module through the page harness by reading the order of its replies and
 * looking for the ad overlay in the page window. Each reply becomes either its "event" name or its
 * error code as text, and the overlay is found as the TextView reading "AD" anywhere under the
 * decor view. setUp resets the SDK's static fields so every test starts uninitialised. The tests
 * cover appId and codeId checks, the load, show, render, click and close sequence, the method
 * alias, the version report, timeout and size defaults, a finishing activity, and removal on
 * clean.
 */
package com.drarelor.csjplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.uzmap.pkg.uzcore.PageHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CsjSplashAdModuleTest {
    private PageHarness page;
    private CsjSplashAdModule module;

    @Before
    public void setUp() throws Exception {
        // The SDK keeps its state in statics, which outlive one test in the same sandbox.
        for (String name : new String[] {"config", "adManager", "ready"}) {
            Field field = TTAdSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            // "ready" is reset to FALSE; the other two are cleared to null.
            field.set(null, name.equals("ready") ? Boolean.FALSE : null);
        }
        page = new PageHarness();
        module = page.module(CsjSplashAdModule.class);
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (PageHarness.Reply reply : page.replies) {
            // An error reply has no "event", so its code is used instead; for example error 1002
            // becomes "1002".
            events.add(reply.body().optString("event", String.valueOf(reply.body().optInt("code"))));
        }
        return events;
    }

    private View splashView() {
        return findText((ViewGroup) page.activity.getWindow().getDecorView(), "AD");
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the given text, or
     * null when no child matches.
     */
    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.TextView
                    && text.contentEquals(((android.widget.TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void initRejectsBlankAppIdAndStartsWithOne() throws Exception {
        page.call(module, "init", "{\"appId\":\"  \"}");
        // An appId of only spaces counts as blank and is refused with 1001 before the SDK is
        // touched.
        assertEquals(1001, page.last().err.getInt("code"));
        page.call(module, "init", "{\"appId\":\"5000001\"}");
        assertTrue(page.last().success);
        assertEquals("initSuccess", page.last().ret.getString("event"));
        assertTrue(page.last().delete);
    }

    @Test
    public void showSplashAdRunsFromLoadToClose() throws Exception {
        page.call(module, "showSplashAd", "{\"codeId\":\"\"}");
        page.call(module, "showSplashAd", "{\"codeId\":\"887\"}");
        page.call(module, "init", "{\"appId\":\"5000001\"}");
        // The two early calls were made before init; clearing their replies leaves only this run
        // in the event list.
        page.replies.clear();

        page.call(module, "showSplashAd", "{\"codeId\":\"887\"}");
        page.pass(300);
        // Load, show and render all arrive within 300 ms and in that order.
        assertEquals(List.of("loadSuccess", "show", "renderSuccess"), events());
        View ad = splashView();
        assertNotNull("the overlay is on the window", ad);
        ad.performClick();
        // The close after the click needs up to 3000 ms; that last reply carries the delete flag
        // and the overlay is removed.
        page.pass(3000);
        assertEquals(List.of("loadSuccess", "show", "renderSuccess", "click", "close"), events());
        assertTrue(page.last().delete);
        assertNull("the overlay is gone", splashView());
    }

    @Test
    public void blankCodeIdAndMissingInitAreRefused() throws Exception {
        page.call(module, "showSplashAd", "{\"codeId\":\" \"}");
        page.call(module, "showSplashAd", "{\"codeId\":\"887\"}");
        // The first call has a blank codeId and no init, yet gets 1002, so the codeId check runs
        // before the init check, which gives 1003.
        assertEquals(List.of("1002", "1003"), events());
    }

    @Test
    public void showSplashIsShowSplashAd() throws Exception {
        page.call(module, "init", "{\"appId\":\"5000001\"}");
        page.replies.clear();
        page.call(module, "showSplash", "{\"codeId\":\"887\"}");
        // With no click, 3300 ms covers load, render and the ad closing on its own.
        page.pass(3300);
        assertEquals(List.of("loadSuccess", "show", "renderSuccess", "close"), events());
    }

    @Test
    public void sdkVersionFollowsTheManager() throws Exception {
        page.call(module, "getSdkVersion", "{}");
        // Before init the version is an empty string; after init it comes from the SDK manager and
        // sdkReady is true.
        assertEquals("", page.last().ret.getString("sdkVersion"));
        page.call(module, "init", "{\"appId\":\"5000001\"}");
        page.call(module, "getSdkVersion", "{}");
        assertEquals("stand-in-1.0", page.last().ret.getString("sdkVersion"));
        assertTrue(page.last().ret.getBoolean("sdkReady"));
    }

    @Test
    public void timeoutDefaultsWhenUnsetAndFailsTheLoadWhenShort() throws Exception {
        page.call(module, "init", "{\"appId\":\"5000001\"}");
        page.replies.clear();
        // A timeout of -5 falls back to the default, so the load still succeeds.
        page.call(module, "showSplashAd", "{\"codeId\":\"887\",\"timeout\":-5}");
        page.pass(300);
        assertEquals("loadSuccess", events().get(0));
        // Waiting lets the first ad close before the next request.
        page.pass(3000);
        page.replies.clear();

        page.call(module, "showSplashAd", "{\"codeId\":\"887\",\"timeout\":50}");
        page.pass(300);
        // A 50 ms timeout ends the load as "loadFail" with error code 23 and no overlay.
        assertEquals(List.of("loadFail"), events());
        assertEquals(23, page.last().err.getInt("code"));
        assertNull(splashView());
    }

    @Test
    public void sizeDefaultsToTheRealScreen() throws Exception {
        page.call(module, "init", "{\"appId\":\"5000001\"}");
        page.call(module, "showSplashAd", "{\"codeId\":\"887\",\"widthDp\":200,\"heightDp\":-1}");
        page.pass(300);
        android.util.DisplayMetrics real = new android.util.DisplayMetrics();
        page.activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        float density = page.activity.getResources().getDisplayMetrics().density;
        // widthDp 200 is converted with the screen density; at density 2 the minimum width is 400
        // px.
        assertEquals(Math.round(200 * density), splashView().getMinimumWidth());
        // heightDp -1 falls back to the real display height in dp, rounded and kept at least 1,
        // then converted back; for example 1600 real pixels at density 2 gives 800 dp and 1600 px.
        assertEquals(Math.round(Math.max(1, (int) (real.heightPixels / density + 0.5f)) * density),
                splashView().getMinimumHeight());
    }

    @Test
    public void renderForAFinishingActivityIsAnEmptyAd() throws Exception {
        page.call(module, "init", "{\"appId\":\"5000001\"}");
        page.replies.clear();
        page.call(module, "showSplashAd", "{\"codeId\":\"887\"}");
        page.pass(100);
        // The load has already succeeded by 100 ms; finishing before render makes the render
        // report 1005 and leaves no overlay.
        page.activity.finish();
        page.pass(200);
        assertEquals(List.of("loadSuccess", "1005"), events());
        assertNull(splashView());
    }

    @Test
    public void cleaningRemovesTheOverlay() throws Exception {
        page.call(module, "init", "{\"appId\":\"5000001\"}");
        page.call(module, "showSplashAd", "{\"codeId\":\"887\"}");
        page.pass(300);
        assertNotNull(splashView());
        // Cleaning the host removes the overlay synchronously, with no time passed.
        page.host.clean();
        assertNull(splashView());
    }

    @Test
    public void configRules() {
        assertTrue(CsjAdConfig.isBlank(null));
        assertTrue(CsjAdConfig.isBlank(" \t"));
        assertFalse(CsjAdConfig.isBlank(" a "));
        // positiveOrDefault keeps only values above zero, so 0 and -1 both become the 4000
        // default.
        assertEquals(4000, CsjAdConfig.positiveOrDefault(0, 4000));
        assertEquals(4000, CsjAdConfig.positiveOrDefault(-1, 4000));
        assertEquals(7, CsjAdConfig.positiveOrDefault(7, 4000));
    }
}
