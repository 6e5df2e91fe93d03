package com.uzmap.pkg.uzcore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.hwscanner.HwScannerInjectManager;
import com.huawei.hms.hmsscankit.RemoteView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * Start of the APICloud modules: does the engine's part for the calls file that -Dcalls names.
 * Lines: "ModuleClass method {json params}" calls jsmethod_method; "wait ms" lets that much time
 * pass; "click name" clicks the view with that id name (or, failing that, that text);
 * "notification" taps the newest notification; "broadcast action {json extras}" sends that
 * broadcast to the app, as the system or a server's channel would; "camera file" is the picture
 * that the camera sees; "deny camera" / "grant camera" is the user's answer to the camera
 * permission. ${name} in a line stands for the latest value of that field in a callback's answer.
 * An activity that a module starts for a result is launched, and its result is handed
 * back to the module when it finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCloudExample {
    /**
     * A wait runs in whole steps: "wait 120" runs steps at 0, 50 and 100, so 150 ms pass.
     */
    private static final long STEP_MILLIS = 50;
    /** The latest value of each field that a callback answered, for ${name} in later lines. */
    private static final java.util.Map<String, String> VALUES = new java.util.concurrent.ConcurrentHashMap<>();

    private UZAppActivity activity;
    /** The activity that a module started for a result, while it runs. */
    private ActivityController<? extends Activity> child;
    private Intent childIntent;
    /**
     * step() reads this to answer a child activity's permission request the same way the app
     * permission was last set.
     */
    private boolean cameraDenied;

    @Test
    public void run() throws Exception {
        // This must run before any line, so that settings intents started by modules resolve.
        installSettingsScreens();
        // Camera is granted until a "deny" line says otherwise.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // As the host app does: its settings hook for the scanner's permission screen.
        HwScannerInjectManager.getInstance().init(new HwScannerInjectManager.Injection() {
            @Override
            public void gotoSettings(Activity from, int requestCode) {
                System.out.println("settings hook: " + from.getClass().getSimpleName() + " request " + requestCode);
            }
        });
        activity = Robolectric.buildActivity(UZAppActivity.class).setup().get();
        UZModuleHost host = new UZModuleHost(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Substitution runs before printing and splitting, so a value with spaces changes how
            // the line splits. A name not answered yet stays as literal ${name}.
            for (java.util.Map.Entry<String, String> value : VALUES.entrySet()) {
                line = line.replace("${" + value.getKey() + "}", value.getValue());
            }
            System.out.println("> " + line);
            // The limit of 3 keeps JSON containing spaces whole in parts[2]. A one-word wait,
            // click or camera line fails on parts[1].
            String[] parts = line.split("\\s+", 3);
            if (parts[0].equals("wait")) {
                pass(Long.parseLong(parts[1]));
            } else if (parts[0].equals("click")) {
                click(parts[1]);
            } else if (parts[0].equals("camera")) {
                // The picture path is handed over through the system property named by RemoteView.
                // A later camera line replaces it.
                System.setProperty(RemoteView.CAMERA_PICTURE, parts[1]);
            } else if (parts[0].equals("deny")) {
                cameraDenied = true;
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
            } else if (parts[0].equals("grant")) {
                cameraDenied = false;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            } else if (parts[0].equals("notification")) {
                tapNewestNotification();
            } else if (parts[0].equals("broadcast")) {
                broadcast(parts[1], new JSONObject(parts.length > 2 ? parts[2] : "{}"));
            } else {
                // Any other first word is a class name. A class that is missing or is not a
                // UZModule throws and ends the run.
                Class<? extends UZModule> type = Class.forName(parts[0]).asSubclass(UZModule.class);
                UZModule module = host.require(type);
                host.call(module, parts[1], new JSONObject(parts.length > 2 ? parts[2] : "{}"),
                        printer(type.getSimpleName() + "." + parts[1]));
            }
            // Work posted by this line runs before step() looks for started activities.
            shadowOf(Looper.getMainLooper()).idle();
            step();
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
            // The component name is built from the action; it only has to resolve.
            ComponentName screen = new ComponentName("com.android.settings", "com.android.settings." + action);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
            IntentFilter filter = new IntentFilter(action);
            // Implicit startActivity intents match only filters with CATEGORY_DEFAULT.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addIntentFilterForActivity(screen, filter);
        }
    }

    private static UZModuleContext.Callback printer(final String call) {
        return new UZModuleContext.Callback() {
            @Override
            public void onCallback(boolean success, JSONObject ret, JSONObject err, boolean delete) {
                // A null ret stores nothing. Values are stored even from an error callback.
                for (java.util.Iterator<String> keys = ret == null ? null : ret.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    VALUES.put(key, ret.optString(key));
                }
                // On failure, err is printed when present; otherwise ret is printed.
                System.out.println(call + (success ? " success " : " error ")
                        + (success || err == null ? ret : err) + (delete ? " deleted" : " kept"));
            }
        };
    }

    /** Lets the time pass on the main thread's clock and for the threads that run beside it. */
    private void pass(long millis) throws Exception {
        // millis of 0 or less passes no time.
        for (long passed = 0; passed < millis; passed += STEP_MILLIS) {
            Thread.sleep(STEP_MILLIS);
            // Real threads get the sleep, and the main looper clock advances by the same step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
            step();
        }
    }

    /**
     * Launches the activity that a module started for a result, answering its camera request as
     * the user set it; hands the result of a finished one back; prints other started activities.
     */
    private void step() throws Exception {
        // A finished child is torn down and its result delivered before a new child is picked up,
        // so only one child is tracked at a time.
        if (child != null && child.get().isFinishing()) {
            Activity done = child.get();
            child.pause().stop().destroy();
            child = null;
            // The original intent lets the result be matched to the request the module started it
            // with.
            shadowOf(activity).receiveResult(childIntent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        // Only activities in the app's own package are launched; others stay queued for printing.
        if (forResult != null && forResult.intent.getComponent() != null
                && forResult.intent.getComponent().getPackageName().equals(activity.getPackageName())) {
            childIntent = forResult.intent;
            System.out.println("launched " + childIntent.getComponent().getShortClassName());
            child = Robolectric.buildActivity(Class.forName(childIntent.getComponent().getClassName())
                    .asSubclass(Activity.class), childIntent).setup();
            // The child's permission request, if any, is answered right after setup.
            ShadowActivity.PermissionsRequest request = shadowOf(child.get()).getLastRequestedPermission();
            if (request != null) {
                int[] answers = new int[request.requestedPermissions.length];
                // Every requested permission gets the same answer.
                java.util.Arrays.fill(answers, cameraDenied ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
                System.out.println("permission " + (cameraDenied ? "refused" : "granted"));
                child.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        printStartedActivities();
    }

    private void click(String name) {
        // Clicks go to the child while one runs.
        Activity top = child != null ? child.get() : activity;
        View root = top.getWindow().getDecorView();
        // getIdentifier returns 0 for an unknown id name, which falls through to the text search.
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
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
        // The search is depth-first on exact text; the first match in child order wins.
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
        // The last notification in the list is taken as the newest.
        Notification newest = shown.get(shown.size() - 1);
        System.out.println("tapped notification " + newest.extras.getCharSequence(Notification.EXTRA_TITLE));
        // Sending the content intent does what tapping the notification does.
        newest.contentIntent.send();
    }

    private static void broadcast(String action, JSONObject extras) {
        // setPackage confines delivery to this app. Extras go in as strings via optString, so a
        // number arrives as text.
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
            // The child already launched by step() is compared by identity and not printed again.
            if (started != childIntent) {
                System.out.println("started " + started);
            }
        }
    }
}
