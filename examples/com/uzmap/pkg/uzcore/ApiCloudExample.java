package com.uzmap.pkg.uzcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * Start of the APICloud modules: does the engine's part for the calls file that -Dcalls names.
 * Lines: "ModuleClass method {json params}" calls jsmethod_method; "wait ms" lets that much time
 * pass; "click name" clicks the view with that id name (or, failing that, that text);
 * "notification" taps the newest notification; "broadcast action {json extras}" sends that
 * broadcast to the app, as the system or a server's channel would.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCloudExample {
    private static final long STEP_MILLIS = 50;

    private UZAppActivity activity;

    @Test
    public void run() throws Exception {
        installSettingsScreens();
        activity = Robolectric.buildActivity(UZAppActivity.class).setup().get();
        UZModuleHost host = new UZModuleHost(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] parts = line.split("\\s+", 3);
            if (parts[0].equals("wait")) {
                pass(Long.parseLong(parts[1]));
            } else if (parts[0].equals("click")) {
                click(parts[1]);
            } else if (parts[0].equals("notification")) {
                tapNewestNotification();
            } else if (parts[0].equals("broadcast")) {
                broadcast(parts[1], new JSONObject(parts.length > 2 ? parts[2] : "{}"));
            } else {
                Class<? extends UZModule> type = Class.forName(parts[0]).asSubclass(UZModule.class);
                UZModule module = host.require(type);
                host.call(module, parts[1], new JSONObject(parts.length > 2 ? parts[2] : "{}"),
                        printer(type.getSimpleName() + "." + parts[1]));
            }
            shadowOf(Looper.getMainLooper()).idle();
            printStartedActivities();
        }
        host.clean();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system settings screens that a phone has, so that their intents resolve. */
    private static void installSettingsScreens() {
        String[] actions = {Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS};
        for (String action : actions) {
            ComponentName screen = new ComponentName("com.android.settings", "com.android.settings." + action);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addIntentFilterForActivity(screen, filter);
        }
    }

    private static UZModuleContext.Callback printer(final String call) {
        return new UZModuleContext.Callback() {
            @Override
            public void onCallback(boolean success, JSONObject ret, JSONObject err, boolean delete) {
                System.out.println(call + (success ? " success " : " error ")
                        + (success || err == null ? ret : err) + (delete ? " deleted" : " kept"));
            }
        };
    }

    /** Lets the time pass on the main thread's clock and for the threads that run beside it. */
    private static void pass(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += STEP_MILLIS) {
            Thread.sleep(STEP_MILLIS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
        }
    }

    private void click(String name) {
        View root = activity.getWindow().getDecorView();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            view = findByText(root, name);
        }
        System.out.println(view == null ? "no view " + name : "clicked " + name);
        if (view != null) {
            view.performClick();
        }
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapNewestNotification() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        if (shown.isEmpty()) {
            System.out.println("no notification");
            return;
        }
        Notification newest = shown.get(shown.size() - 1);
        System.out.println("tapped notification " + newest.extras.getCharSequence(Notification.EXTRA_TITLE));
        newest.contentIntent.send();
    }

    private static void broadcast(String action, JSONObject extras) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (java.util.Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            intent.putExtra(key, extras.optString(key));
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    private void printStartedActivities() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("started " + started);
        }
    }
}
