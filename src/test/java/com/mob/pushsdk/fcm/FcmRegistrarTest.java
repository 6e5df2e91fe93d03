/*
 * Drives FcmRegistrar under Robolectric against a local InstallationsServer and a
 * PlayServicesDevice, checking when it fetches a token again and when it gives none. Each test
 * resets the registrar's static instance and starts a fresh server, which is closed after the
 * test. register(n, millis) calls register() and then asks the device for a token with a running
 * count n and a time limit; the tests read null as no token within that limit. The server's
 * request count shows whether an installation request was made. The last two tests call GmsUtils
 * and InstallationIds directly.
 */
package com.mob.pushsdk.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ResolveInfo;

import com.google.firebase.installations.server.InstallationsServer;
import com.mob.pushsdk.fcm.utils.GmsUtils;
import com.mob.pushsdk.fcm.utils.InstallationIds;
import com.mob.pushsdk.fcm.utils.TokenStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FcmRegistrarTest {
    private PlayServicesDevice device;
    private InstallationsServer server;

    @Before
    public void setUp() throws Exception {
        // The registrar is a process-wide singleton.
        Field instance = FcmRegistrar.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static field cleared, getInstance builds a new registrar, so no state from an
        // earlier test carries over.
        instance.set(null, null);
        device = new PlayServicesDevice();
        server = InstallationsServer.start(443);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String register(int tokens, long millis) throws InterruptedException {
        FcmRegistrar.getInstance().register();
        return device.awaitToken(tokens, millis);
    }

    @Test
    public void registersOnceThenReusesTheFreshToken() throws Exception {
        device.installPlayServices(12451000);
        String token = register(1, 20000);
        assertNotNull(token);
        assertTrue("made from the installation", token.startsWith(TokenStore.getFid() + ":"));
        assertEquals(1, server.getRequestCount());
        // 604800 seconds is seven days, parsed from the server's default "604800s" answer.
        assertEquals(604800L, TokenStore.getExpiresIn());
        assertNotNull(TokenStore.getRefreshToken());

        assertEquals(token, register(2, 5000));
        // The second call finds a fresh saved token and an unchanged app version, so it answers
        // from the store.
        assertEquals("no second request", 1, server.getRequestCount());
    }

    @Test
    public void anOldTokenOrAnotherAppVersionRegistersAgain() throws Exception {
        device.installPlayServices(12451000);
        register(1, 20000);
        JSONObject saved = new JSONObject(TokenStore.getTokenJson());
        // Backdating the saved time by eight days puts it past the 604800-second lifetime, so the
        // next register goes to the server.
        saved.put("time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        TokenStore.saveTokenJson(saved.toString());
        assertNotNull(register(2, 20000));
        assertEquals(2, server.getRequestCount());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.0";
        assertNotNull(register(3, 20000));
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void answersWithoutOrWithABadExpiresInGiveNoToken() throws Exception {
        device.installPlayServices(12451000);
        // With expiresIn left out of the answer, no token comes back and no token JSON is saved.
        server.setExpiresIn(null);
        assertNull(register(1, 3000));
        assertEquals(1, server.getRequestCount());
        assertNotNull("saved before the failing cast", TokenStore.getAuthToken());
        assertNull(TokenStore.getTokenJson());

        server.setExpiresIn("7d");
        // The auth token is cleared first, so the null read below shows that a malformed expiresIn
        // such as "7d" leaves none saved.
        TokenStore.saveAuthToken(null);
        assertNull(register(1, 3000));
        assertEquals(2, server.getRequestCount());
        assertNull(TokenStore.getAuthToken());
    }

    @Test
    public void olderPlayServicesAnswerInTheIdForm() throws Exception {
        // 11000000 is a lower version than the 12451000 used elsewhere. Per the test name, this
        // version answers in the "|ID|" form, and the token handed out must lose that prefix and
        // start with the fid.
        device.installPlayServices(11000000);
        String token = register(1, 20000);
        assertNotNull(token);
        assertFalse(token.startsWith("|ID|"));
        assertTrue(token.startsWith(TokenStore.getFid() + ":"));
    }

    @Test
    public void registerModeFromTheServiceQuery() {
        // A null query result gives no mode, an empty list gives broadcast mode, and any resolved
        // service gives service mode.
        assertEquals(GmsUtils.REGISTER_NONE, GmsUtils.getRegisterMode(null));
        assertEquals(GmsUtils.REGISTER_BROADCAST, GmsUtils.getRegisterMode(Collections.<ResolveInfo>emptyList()));
        assertEquals(GmsUtils.REGISTER_SERVICE, GmsUtils.getRegisterMode(Collections.singletonList(new ResolveInfo())));
    }

    @Test
    public void senderIdFromTheSenderOrTheAppId() {
        // An explicit sender id wins. Otherwise "1:7:android:ab" gives its second field, "7",
        // while "7:android" and a null app id give null.
        assertEquals("42", InstallationIds.getSenderId("42", "1:7:android:ab"));
        assertEquals("7", InstallationIds.getSenderId("", "1:7:android:ab"));
        assertNull(InstallationIds.getSenderId(null, "7:android"));
        assertNull(InstallationIds.getSenderId(null, null));
    }
}
