/*
 * Drives the scanner module end to end under Robolectric. A page harness calls module methods with
 * JSON, and each test takes the activity the module started for a result and launches it by hand.
 * The test lets simulated time pass while the scanner reads the picture named by the
 * RemoteView.CAMERA_PICTURE property, then hands the finished activity's result back to the page
 * activity and checks the reply. Other tests cover the refused-camera screen and its settings
 * hook, late permission grants, which results the module answers, the error-check delay, and the
 * inject manager keeping only its first injection.
 */
package com.dorrobex.hwscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.uzmap.pkg.uzcore.PageHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivitiesTest {
    /**
     * Harness that owns the page activity, records every reply and runs the main looper for a
     * given number of milliseconds.
     */
    private PageHarness page;
    private HWScannerModule module;
    /**
     * Each gotoSettings call on the injection lands here as "SimpleClassName requestCode", so
     * tests can compare it with a plain list.
     */
    private final List<String> settingsRequests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The manager is a process-wide singleton that takes only its first injection.
        Field instance = HwScannerInjectManager.class.getDeclaredField("sInstance");
        // Clearing the static instance lets this test's injection, bound to this test's list, be
        // taken; without it the first test's injection would keep writing into a list no later
        // test reads.
        instance.setAccessible(true);
        instance.set(null, null);
        HwScannerInjectManager.getInstance().init(new HwScannerInjectManager.Injection() {
            @Override
            public void gotoSettings(Activity activity, int requestCode) {
                settingsRequests.add(activity.getClass().getSimpleName() + " " + requestCode);
            }
        });
        // Starting with the camera granted lets the scanners read at once; the permission tests
        // deny it again before calling the module.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The picture carries a code whose text has surrounding spaces, so tests can check that
        // the raw value keeps them and the reply does not.
        System.setProperty(RemoteView.CAMERA_PICTURE, CameraPictures.qrInTheMiddle("  ticket 7 "));
        page = new PageHarness();
        module = page.module(HWScannerModule.class);
    }

    @After
    public void tearDown() {
        // The property is JVM-wide, so leaving it set would feed this picture to any later test in
        // the same process.
        System.clearProperty(RemoteView.CAMERA_PICTURE);
    }

    /** Launches the activity that the module started for a result, as Android does. */
    private ActivityController<? extends Activity> launch(ShadowActivity.IntentForResult started) throws Exception {
        // Robolectric only records startActivityForResult, so the class is rebuilt from the
        // intent's component name and taken through create, start and resume with the same intent,
        // which carries the extras.
        return Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup();
    }

    /** Hands a finished activity's result back to the page's activity. */
    private void handBack(ShadowActivity.IntentForResult started, Activity done) {
        // The scanner must have finished itself; a result read from a live activity would not be
        // what Android delivers.
        assertTrue(done.isFinishing());
        // receiveResult matches the stored intent to the request code the module used, so the
        // module's onActivityResult sees that code.
        shadowOf(page.activity).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // The module answers on the main looper, so the queue is run before the reply is read.
        page.idle();
    }

    @Test
    public void defaultScannerAnswersTheCode() throws Exception {
        page.call(module, "defaultScanner", "{\"formatType\":\"QRCODE\"}");
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        // formatType "QRCODE" reaches the scanner as the int HmsScan.QRCODE_SCAN_TYPE under
        // "ScanFormatValue"; -1 would mean the extra is missing.
        assertEquals(HmsScan.QRCODE_SCAN_TYPE, started.intent.getIntExtra("ScanFormatValue", -1));
        Activity scanner = launch(started).get();
        // 600 ms of simulated time lets the scanner read the picture and set its result.
        page.pass(600);
        HmsScan scan = shadowOf(scanner).getResultIntent().getParcelableExtra("SCAN_RESULT");
        assertEquals("  ticket 7 ", scan.getOriginalValue());
        handBack(started, scanner);
        assertTrue(page.last().ret.getBoolean("status"));
        // The reply is trimmed: "  ticket 7 " comes back as "ticket 7".
        assertEquals("ticket 7", page.last().ret.getString("result"));
    }

    @Test
    public void multiCodeScannerAnswersTheCodeAndReadsAlbumPictures() throws Exception {
        page.call(module, "multiCodeScanner", "{}");
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(MultiCodeScanActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity scanner = launch(started).get();
        page.pass(300);
        // This scanner returns the text as a plain string extra rather than an HmsScan parcel.
        assertEquals("  ticket 7 ", shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT"));
        handBack(started, scanner);
        assertEquals("ticket 7", page.last().ret.getString("result"));

        // With no camera picture, the only code the scanner can read comes from the album pick
        // below.
        System.clearProperty(RemoteView.CAMERA_PICTURE);
        page.call(module, "multiCodeScanner", "{\"enableAlbum\":true}");
        started = shadowOf(page.activity).getNextStartedActivityForResult();
        scanner = launch(started).get();
        View album = scanner.findViewById(R.id.img_btn);
        assertEquals(View.VISIBLE, album.getVisibility());
        album.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        String picture = CameraPictures.qrInTheMiddle("from the album");
        // The picked file is a fresh picture holding a different text, so the reply proves the
        // album path and not the camera produced it.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        handBack(started, scanner);
        assertEquals("from the album", page.last().ret.getString("result"));

        page.call(module, "multiCodeScanner", "{\"enableAlbum\":false}");
        scanner = launch(shadowOf(page.activity).getNextStartedActivityForResult()).get();
        // enableAlbum false hides the album button entirely rather than disabling it.
        assertEquals(View.GONE, scanner.findViewById(R.id.img_btn).getVisibility());
    }

    @Test
    public void refusedCameraShowsThePermissionScreenAndTheSettingsHook() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        page.call(module, "defaultScanner", "{}");
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        Activity scanner = launch(started).get();
        ShadowActivity.PermissionsRequest request = shadowOf(scanner).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The framework does not call this under Robolectric, so the denial is delivered by hand
        // with the request's own code.
        scanner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNotNull(scanner.findViewById(R.id.dialog_positive));
        scanner.findViewById(R.id.dialog_positive).performClick();
        // The positive button routes through the injection with the scanner's class name and
        // ScannerActivity.REQUEST_SETTINGS.
        assertEquals(List.of("ScanActivity " + ScannerActivity.REQUEST_SETTINGS), settingsRequests);
        // The negative button finishes the scanner with a result the module treats as a cancel.
        scanner.findViewById(R.id.dialog_negative).performClick();
        handBack(started, scanner);
        assertTrue("cancelled: no answer", page.replies.isEmpty());
    }

    @Test
    public void grantedLaterTheCameraStarts() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        page.call(module, "multiCodeScanner", "{}");
        Activity scanner = launch(shadowOf(page.activity).getNextStartedActivityForResult()).get();
        ShadowActivity.PermissionsRequest request = shadowOf(scanner).getLastRequestedPermission();
        scanner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Once granted, the camera starts and the first reading arrives within 300 ms, as in the
        // normal path.
        page.pass(300);
        assertEquals("  ticket 7 ", shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void onlyGoodResultsOfItsOwnRequestsAreAnswered() throws Exception {
        page.call(module, "defaultScanner", "{}");
        HmsScan scan = new HmsScan("code", HmsScan.QRCODE_SCAN_TYPE, null);
        // Each of the next five results must be ignored: a different request code, a cancel, a
        // null intent, a non-zero SCAN_RESULT_CODE, and another code with an empty text.
        module.onActivityResult(10002, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scan));
        module.onActivityResult(10001, Activity.RESULT_CANCELED, new Intent().putExtra("SCAN_RESULT", scan));
        module.onActivityResult(10001, Activity.RESULT_OK, null);
        module.onActivityResult(10001, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", scan).putExtra("SCAN_RESULT_CODE", 1));
        module.onActivityResult(4370, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", ""));
        assertTrue(page.replies.isEmpty());
        // Only request code 10001 with RESULT_OK, a result intent and no error code produces a
        // reply.
        module.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scan));
        assertEquals("code", page.last().ret.getString("result"));
    }

    @Test
    public void errorCheckWaitsForASecondReading() throws Exception {
        // "ScanErrorCheck" asks for a confirming reading, and VIEW_TYPE_LANDSCAPE selects the
        // landscape orientation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                .putExtra("ScanErrorCheck", true).putExtra("ScanViewValue", ScanActivity.VIEW_TYPE_LANDSCAPE);
        Activity checked = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        Activity unchecked = Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, checked.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, unchecked.getRequestedOrientation());
        // After 300 ms the unchecked scanner has finished on its first reading, while the checked
        // one is still waiting for a second.
        page.pass(300);
        assertTrue(unchecked.isFinishing());
        assertFalse(checked.isFinishing());
        page.pass(300);
        assertTrue(checked.isFinishing());
        // After the second 300 ms the checked scanner finishes with SCAN_RESULT_CODE 0, the value
        // the module accepts.
        assertEquals(0, shadowOf(checked).getResultIntent().getIntExtra("SCAN_RESULT_CODE", -1));
    }

    @Test
    public void onlyTheFirstInjectionIsTaken() {
        HwScannerInjectManager.Injection first = HwScannerInjectManager.getInstance().mInjection;
        // A second init must leave the first injection in place, so "second" never reaches the
        // list.
        HwScannerInjectManager.getInstance().init(new HwScannerInjectManager.Injection() {
            @Override
            public void gotoSettings(Activity activity, int requestCode) {
                settingsRequests.add("second");
            }
        });
        assertSame(first, HwScannerInjectManager.getInstance().mInjection);
        HwScannerInjectManager.getInstance().gotoSettings(page.activity, 5);
        // The call reaches the first injection, which records the page activity's class name and
        // the given code 5.
        assertEquals(List.of("UZAppActivity 5"), settingsRequests);
    }
}
