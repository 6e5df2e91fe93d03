package com.mob.pushsdk.fcm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.RegistrationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device side of FCM registration: Play services installed as a phone has it, and the app's
 * receiver of the tokens that the registrar broadcasts.
 */
public final class PlayServicesDevice {
    public static final String GMS = "com.google.android.gms";

    /** The tokens broadcast to the app, in order. */
    public final List<String> tokens = new CopyOnWriteArrayList<>();

    public PlayServicesDevice() {
        // Registered in the constructor, so tokens broadcast during register() are already caught.
        // Not exported, so other apps cannot deliver to it.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without a "token" extra adds null to the list.
                tokens.add(intent.getStringExtra("token"));
            }
        }, new IntentFilter("com.google.android.c2dm.intent.RECEIVE"), Context.RECEIVER_NOT_EXPORTED);
    }

    /** Installs Play services of that version with its registration service, bound through a Messenger. */
    public void installPlayServices(int versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo gms = new PackageInfo();
        gms.packageName = GMS;
        gms.versionCode = versionCode;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = GMS;
        // Installed through the shadow package manager, so the registrar finds GMS with this
        // versionCode.
        shadowOf(pm).installPackage(gms);
        ComponentName component = new ComponentName(GMS, RegistrationService.class.getName());
        shadowOf(pm).addServiceIfNotPresent(component);
        shadowOf(pm).addIntentFilterForService(component, new IntentFilter(RegistrationService.ACTION_REGISTER));
        RegistrationService service = Robolectric.setupService(RegistrationService.class);
        // A bind for ACTION_REGISTER aimed at GMS hands back this service's binder directly.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RegistrationService.ACTION_REGISTER).setPackage(GMS), component, service.onBind(null));
    }

    /** Runs what the device runs until a token arrives or the time is up; the newest token or null. */
    public String awaitToken(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // count is the total number of tokens expected so far, not new ones. The loop also ends at
        // the deadline when tokens are still short.
        while (tokens.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // A service start aimed at GMS is run here, because nothing else in the test runs it.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && GMS.equals(started.getPackage())) {
                Robolectric.buildService(RegistrationService.class, started).create().startCommand(0, 1);
            }
        }
        // Returns the count-th token, e.g. count 2 gives tokens.get(1). That is not necessarily
        // the last one received.
        return tokens.size() < count ? null : tokens.get(count - 1);
    }
}
