/*
 * Tests the push module, whose calls are gated on a privacy grant that is process-wide state.
 * setUp submits a denial, so each test starts refused; tearDown cleans the host, which removes the
 * push receiver. The tests cover the registration id, local notifications and their receive and
 * open events, custom-message broadcasts, the diagnostic report, the per-setting rows of the
 * notification settings list and the push channel status. Other tests cover opening setting
 * screens, where an unresolvable vendor or system screen falls back to the app details page. The
 * resolvable helper registers screens with the package manager so that a screen can be made to
 * resolve.
 */
package com.drarelor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.mob.pushsdk.MobPushMessageReceiver;
import com.uzmap.pkg.uzcore.PageHarness;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DwyMobPushModuleTest {
    private PageHarness page;
    private DwyMobPushModule module;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        page = new PageHarness();
        module = page.module(DwyMobPushModule.class);
        // The grant is process-wide state: every test starts from a denial.
        page.call(module, "submitPolicyGrantResult", "{\"granted\":false}");
        page.replies.clear();
    }

    @After
    public void tearDown() {
        page.host.clean();
    }

    private void grant() throws Exception {
        page.call(module, "submitPolicyGrantResult", "{\"granted\":true}");
    }

    /**
     * Reads the error code of the last reply.
     */
    private int code() {
        return page.last().err.optInt("code");
    }

    private Intent started() {
        // Activities the module starts from the application context are recorded on the
        // application's shadow, not on the page activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void resolvable(ComponentName screen, String action) {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        // A null action registers the screen for ACTION_MAIN, which is enough for an intent that
        // names the component directly.
        IntentFilter filter = new IntentFilter(action == null ? Intent.ACTION_MAIN : action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(action)) {
            // The app details intent carries a package URI, so its filter must accept the
            // "package" scheme to match.
            filter.addDataScheme("package");
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    @Test
    public void grantStartsPushAndDenialClearsIt() throws Exception {
        page.call(module, "getRegistrationID", "{}");
        // 604 is the refusal for calls made before the grant.
        assertEquals(604, code());

        grant();
        assertEquals("success", page.last().ret.getString("result"));
        page.call(module, "getRegistrationID", "{}");
        String regId = page.last().ret.getString("regId");
        assertFalse(regId.isEmpty());
        grant();
        page.call(module, "getRegistrationID", "{}");
        // A second grant must not restart registration or make a new id.
        assertEquals("the id is made once", regId, page.last().ret.getString("regId"));

        // A denial after a grant clears it again, so every gated call goes back to 604.
        page.call(module, "submitPolicyGrantResult", "{\"granted\":false}");
        assertTrue(page.last().success);
        page.call(module, "getRegistrationID", "{}");
        assertEquals(604, code());
        page.call(module, "addpushReceiver", "{}");
        assertEquals(604, code());
        page.call(module, "addLocalNotification", "{\"localParams\":{\"title\":\"t\"}}");
        assertEquals(604, code());
    }

    @Test
    public void receiverHearsNotifyOpenedAndCustomMessages() throws Exception {
        grant();
        page.call(module, "addpushReceiver", "{}");
        // The second add must not register a second receiver; the single reply below proves it.
        page.call(module, "addpushReceiver", "{}");
        page.call(module, "addLocalNotification",
                "{\"localParams\":{\"title\":\"T\",\"content\":\"C\",\"messageId\":\"m1\",\"timeStamp\":2,"
                        + "\"extrasMap\":{\"n\":1,\"skip\":null}}}");
        assertEquals("success", page.last().ret.getString("result"));
        int before = page.replies.size();
        // The notification is delivered after 1900 ms but by 2100 ms, so it arrives about two
        // seconds after it is added.
        page.pass(1900);
        assertEquals("not before its time", before, page.replies.size());
        page.pass(200);
        // One reply only, though the receiver was added twice.
        assertEquals("the receiver is added once", before + 1, page.replies.size());
        JSONObject received = page.last().ret;
        assertEquals(1, received.getInt("action"));
        JSONObject body = received.getJSONObject("onNotifyMessageReceive");
        assertEquals("m1", body.getString("messageId"));
        // The null extra is dropped and the number 1 arrives as the string "1".
        assertEquals("{\"n\":\"1\"}", body.getJSONObject("extrasMap").toString());
        // The receiver's callback is not deleted, so it keeps getting later events.
        assertFalse(page.last().delete);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("MobPush", shown.get(0).getChannelId());
        shown.get(0).contentIntent.send();
        page.idle();
        // Sending the notification's content intent gives an action 2 "opened" event carrying the
        // notification's title.
        assertEquals(2, page.last().ret.getInt("action"));
        assertEquals("T", page.last().ret.getJSONObject("onNotifyMessageOpenedReceive").getString("title"));

        // A custom message is a package-scoped broadcast, which the receiver turns into a "result"
        // object.
        app.sendBroadcast(new Intent(MobPushMessageReceiver.ACTION_MESSAGE)
                .setPackage(app.getPackageName()).putExtra("content", "hello"));
        page.idle();
        assertEquals("hello", page.last().ret.getJSONObject("result").getString("content"));

        int heard = page.replies.size();
        page.host.clean();
        app.sendBroadcast(new Intent(MobPushMessageReceiver.ACTION_MESSAGE)
                .setPackage(app.getPackageName()).putExtra("content", "late"));
        page.idle();
        // After clean the receiver is unregistered, so the late broadcast adds no reply.
        assertEquals("removed on onClean", heard, page.replies.size());
    }

    @Test
    public void localNotificationNeedsParamsAndText() throws Exception {
        grant();
        page.call(module, "addLocalNotification", "{}");
        // A call without localParams is refused with 603 before anything is posted.
        assertEquals(603, code());
        assertEquals("local_params_required", page.last().err.getString("msg"));
        page.call(module, "addLocalNotification", "{\"localParams\":{\"messageId\":\"m\"}}");
        assertEquals(603, code());
        // Params without a title or content also give 603, with a different message.
        assertEquals("local_notification_failed", page.last().err.getString("msg"));
    }

    @Test
    public void apnsIsIgnoredOrReportsTheDiagnostic() throws Exception {
        page.call(module, "setAPNsForProduction", "{}");
        // Without the diagnostic flag the call is answered as ignored, and this works even before
        // the grant.
        assertTrue(page.last().ret.getBoolean("ignored"));
        grant();
        // With the diagnostic flag after a grant, the reply reports the privacy state, key
        // presence, process and package.
        page.call(module, "setAPNsForProduction", "{\"diagnostic\":true}");
        JSONObject report = page.last().ret;
        assertEquals("android", report.getString("platform"));
        assertEquals(1, report.getInt("privacyStatus"));
        assertTrue(report.getBoolean("bridgePrivacyGranted"));
        assertTrue(report.getBoolean("appKeyPresent"));
        assertTrue(report.getBoolean("mainProcess"));
        assertEquals(app.getPackageName(), report.getString("packageName"));
    }

    @Test
    public void notificationSettingsListARowPerSetting() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        page.call(module, "getNotificationSettings", "{}");
        JSONObject result = page.last().ret;
        // The manufacturer string is reported lower-cased as the vendor.
        assertEquals("xiaomi", result.getString("vendor"));
        JSONArray items = result.getJSONArray("items");
        assertEquals("notifications", items.getJSONObject(0).getString("id"));
        assertEquals("autoStart", items.getJSONObject(1).getString("id"));
        assertEquals("backgroundActivity", items.getJSONObject(2).getString("id"));
        assertEquals("taskLock", items.getJSONObject(3).getString("id"));
        assertEquals("", items.getJSONObject(3).getString("action"));
        assertEquals("batteryOptimization", items.getJSONObject(4).getString("id"));
        // The five rows keep a fixed order, and the task lock row has an empty action.
        assertEquals(5, items.length());
    }

    @Test
    public void vendorScreenThatCannotStartFallsBackToAppDetails() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        // With activity checking on, starting an intent that resolves to nothing throws, which
        // sends the module to its fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        resolvable(new ComponentName("com.android.settings", "Details"), Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        page.call(module, "openNotificationSetting", "{\"action\":\"autoStart\"}");
        // The fallback still counts as opened.
        assertTrue(page.last().ret.getBoolean("opened"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());

        ComponentName first = new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        resolvable(first, null);
        page.call(module, "openNotificationSetting", "{\"action\":\"autoStart\"}");
        // Once the vendor's own screen resolves, it is started by its component instead of the
        // fallback.
        assertEquals(first, started().getComponent());
    }

    @Test
    public void pushChannelRule() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        page.call(module, "getNotificationSettings", "{}");
        // With no channel created yet, notifications count as enabled.
        assertTrue("no push channel yet", page.last().ret.getBoolean("notificationChannelEnabled"));

        manager.createNotificationChannel(new NotificationChannel("MobPush", "p", NotificationManager.IMPORTANCE_NONE));
        page.call(module, "getNotificationSettings", "{}");
        // With only the push channel muted, the status is disabled and the first row reads
        // "disabled".
        assertFalse("all muted", page.last().ret.getBoolean("notificationChannelEnabled"));
        assertEquals("disabled", page.last().ret.getJSONArray("items").getJSONObject(0).getString("status"));

        manager.createNotificationChannel(new NotificationChannel(
                "dwy_mob_push_default", "d", NotificationManager.IMPORTANCE_DEFAULT));
        page.call(module, "getNotificationSettings", "{}");
        // A second channel at default importance makes the status enabled again, though the push
        // channel is still muted.
        assertTrue("one muted", page.last().ret.getBoolean("notificationChannelEnabled"));
    }

    @Test
    public void settingScreensPerActionWithTheAppDetailsFallback() throws Exception {
        page.call(module, "openNotificationSetting", "{\"action\":\"notifications\"}");
        // Nothing resolves yet, so even the notifications row falls back to the app details page.
        assertEquals("nothing resolves", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());

        resolvable(new ComponentName("com.android.settings", "Notifications"), Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        page.call(module, "openNotificationSetting", "{\"action\":\"notifications\"}");
        Intent notifications = started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        // The notification settings intent names this app through EXTRA_APP_PACKAGE.
        assertEquals(app.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue(page.last().ret.getBoolean("opened"));

        ShadowBuild.setManufacturer("samsung");
        page.call(module, "openNotificationSetting", "{\"action\":\"backgroundActivity\"}");
        // The vendor's background activity action resolves to nothing yet, so the module falls
        // back again.
        assertEquals("the action does not resolve", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        String samsungAction = "com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY";
        resolvable(new ComponentName("com.samsung.android.lool", "Lists"), samsungAction);
        page.call(module, "openNotificationSetting", "{\"action\":\"backgroundActivity\"}");
        Intent vendor = started();
        assertEquals(samsungAction, vendor.getAction());
        assertEquals("com.samsung.android.lool", vendor.getPackage());
        // The vendor intent carries the app's package under "package_name" and an "activity_type"
        // of 2.
        assertEquals(app.getPackageName(), vendor.getStringExtra("package_name"));
        assertEquals(2, vendor.getIntExtra("activity_type", -1));
        // The intent is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, vendor.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
