package com.mob.pushsdk.fcm;

import com.google.firebase.installations.server.InstallationsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Start of FCM registration: with Play services on the device and the installations server stand-in
 * running, register() prints the token broadcast to the app; a second register() prints the
 * cached token without a server request.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FcmExample {
    @Test
    public void register() throws Exception {
        PlayServicesDevice device = new PlayServicesDevice();
        device.installPlayServices(12451000);
        try (InstallationsServer server = InstallationsServer.start(443)) {
            FcmRegistrar.getInstance().register();
            // The first register may wait up to 20 seconds for the first token to be broadcast.
            System.out.println("token: " + device.awaitToken(1, 20000)
                    + " (installations requests: " + server.getRequestCount() + ")");
            FcmRegistrar.getInstance().register();
            // Count 2 waits for a second token. The printed request count shows whether this
            // register reached the server again.
            System.out.println("token: " + device.awaitToken(2, 5000)
                    + " (installations requests: " + server.getRequestCount() + ")");
        }
    }
}
