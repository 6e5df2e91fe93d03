/*
 * Drives HWScannerModule through a PageHarness the way a page would. call runs a module method
 * with JSON arguments, replies collects the module's answers, and last gives the newest one with
 * its ret, err and delete flag. pass lets milliseconds go by so the scanner can work. setUp points
 * RemoteView.CAMERA_PICTURE at a picture with the QR code "order 42" in its middle, and the tests
 * expect scans to read it; some tests swap in other pictures. tearDown clears the property and the
 * harness host, so no test sees another's state.
 */
package com.dorrobex.hwscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorrobex.hwscanner.Utils.MScanUtil;
import com.dorrobex.hwscanner.parames.CustomParam;
import com.dorrobex.hwscanner.view.ScanBoxView;
import com.google.zxing.BarcodeFormat;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.uzmap.pkg.uzcore.PageHarness;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HWScannerModuleTest {
    private PageHarness page;
    private HWScannerModule module;

    @Before
    public void setUp() throws Exception {
        page = new PageHarness();
        module = page.module(HWScannerModule.class);
        System.setProperty(RemoteView.CAMERA_PICTURE, CameraPictures.qrInTheMiddle("order 42"));
    }

    @After
    public void tearDown() {
        System.clearProperty(RemoteView.CAMERA_PICTURE);
        page.host.clean();
    }

    /**
     * Resolves the id from its name at run time, then searches the whole window, so it finds views
     * the module added anywhere in it.
     */
    private View find(String name) {
        return page.activity.getWindow().getDecorView().findViewById(
                page.activity.getResources().getIdentifier(name, "id", page.activity.getPackageName()));
    }

    private String event() {
        return page.last().ret.optString("eventType");
    }

    @Test
    public void testLogs() throws Exception {
        // The test method only logs: some hwScanner message contains "test", and no reply reaches
        // the page.
        page.call(module, "test", "{}");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hwScanner")) {
            logged |= item.msg.contains("test");
        }
        assertTrue(logged);
        assertTrue(page.replies.isEmpty());
    }

    @Test
    public void newScannerReportsScansTorchAndClose() throws Exception {
        page.call(module, "customizedScannerNew", "{\"formatType\":\"QRCODE\"}");
        ViewGroup scanBox = (ViewGroup) find("hwscanner_scanbox_layout");
        assertTrue(scanBox.getChildAt(0) instanceof ScanBoxView);
        // 300 ms is enough for the centred code to be read. The reply keeps delete false, so the
        // same callback also takes the torch and close events later.
        page.pass(300);
        assertEquals("scan", event());
        assertEquals("order 42", page.last().ret.getString("result"));
        assertFalse("the page keeps hearing events", page.last().delete);

        // Each click toggles the torch, so two clicks give torchOn and then torchOff.
        find("hwscanner_flush_btn").performClick();
        assertEquals("torchOn", event());
        find("hwscanner_flush_btn").performClick();
        assertEquals("torchOff", event());

        page.call(module, "customizedScannerNew", "{}");
        // While a scanner is open, another customizedScannerNew adds nothing: the rim keeps its
        // single child.
        assertEquals("a second call is ignored", 1, ((ViewGroup) find("rim")).getChildCount());

        find("hwscanner_close").performClick();
        assertEquals("close", event());
        // Close removes the rim from the window, and no reply arrives in the next 3000 ms.
        assertNull(find("rim"));
        int heard = page.replies.size();
        page.pass(3000);
        assertEquals("the camera stopped", heard, page.replies.size());
    }

    @Test
    public void closeAndFlashCanBeHidden() throws Exception {
        page.call(module, "customizedScannerNew", "{\"showClose\":false,\"showLight\":false}");
        // Hidden buttons are GONE, so they take no room in the layout.
        assertEquals(View.GONE, find("hwscanner_close").getVisibility());
        assertEquals(View.GONE, find("hwscanner_flush_layout").getVisibility());
    }

    @Test
    public void hideShowAndCloseTheScanner() throws Exception {
        page.call(module, "customizedScannerNew", "{}");
        View view = (View) find("rim").getParent();
        page.call(module, "hideCustomizedScanner", "{}");
        // Hiding keeps the view in place as INVISIBLE; closing detaches it, and no scan reply
        // follows in the next second.
        assertEquals(View.INVISIBLE, view.getVisibility());
        page.call(module, "showCustomizedScanner", "{}");
        assertEquals(View.VISIBLE, view.getVisibility());
        page.call(module, "closeCustomizedScanner", "{}");
        assertNull(view.getParent());
        page.pass(1000);
        assertTrue("no scan after close", page.replies.isEmpty());
    }

    @Test
    public void oldScannerReportsScansAndItsLightSwitches() throws Exception {
        page.call(module, "customizedScanner", "{\"w\":320,\"h\":480}");
        // customizedScanner adds no flash button, so here its torch is driven through switchLight.
        assertNull(find("hwscanner_flush_btn"));
        page.pass(300);
        assertEquals("scan", event());
        assertEquals("order 42", page.last().ret.getString("result"));

        page.call(module, "switchLight", "{\"status\":\"on\"}");
        assertEquals("torchOn", event());
        page.call(module, "switchLight", "{\"status\":\"on\"}");
        page.call(module, "switchLight", "{}");
        assertEquals("torchOff", event());
        // There are three replies: scan, torchOn, and torchOff for the empty status; the second
        // "on", sent while the torch is already on, sends nothing.
        assertEquals(3, page.replies.size());
    }

    @Test
    public void oldScannerAnswersAScanWithItsSound() throws Exception {
        page.call(module, "customizedScanner", "{\"sound\":\"/no/such/beep.mp3\"}");
        page.pass(300);
        assertEquals("scan", event());
        Vibrator vibrator = (Vibrator) page.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A sound path, even one to a missing file, takes the place of vibration: the vibrator ran
        // for 0 ms.
        assertEquals("the sound plays instead", 0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void switchLightFollowsTheAskedStatus() throws Exception {
        page.call(module, "switchLight", "{\"status\":\"on\"}");
        // Without an open scanner, switchLight does nothing; later the repeated "off" is ignored
        // too, leaving 2 replies.
        assertTrue("no scanner, nothing to switch", page.replies.isEmpty());
        page.call(module, "customizedScannerNew", "{}");
        page.call(module, "switchLight", "{\"status\":\"on\"}");
        assertEquals("torchOn", event());
        page.call(module, "switchLight", "{\"status\":\"off\"}");
        assertEquals("torchOff", event());
        page.call(module, "switchLight", "{\"status\":\"off\"}");
        assertEquals(2, page.replies.size());
    }

    @Test
    public void encodedCodesReadBack() throws Exception {
        page.call(module, "encodeContent", "{\"content\":\"drarelor\",\"w\":200,\"h\":200,\"bitmapColor\":\"#003\"}");
        // Sleeps, then idles the harness, giving the encoding time to finish and its reply time to
        // arrive before it is read.
        Thread.sleep(500);
        page.idle();
        String path = page.last().ret.getString("imagePath");
        assertTrue(path.endsWith(".png") && new File(path).isFile());
        // Scanning the written PNG must give back the content, so the code drawn in #003 still
        // decodes.
        page.call(module, "scanPictureDirect", "{\"imagePath\":\"" + path + "\"}");
        assertEquals("drarelor", page.last().ret.getString("result"));

        // A 13-digit EAN-13 at 300 × 120 with margin 10, read back with the scan limited to EAN13.
        page.call(module, "encodeContent", "{\"content\":\"4006381333931\",\"formatType\":\"EAN13\",\"w\":300,\"h\":120,\"margin\":10}");
        Thread.sleep(500);
        page.idle();
        page.call(module, "scanPictureDirect",
                "{\"imagePath\":\"" + page.last().ret.getString("imagePath") + "\",\"formatType\":\"EAN13\"}");
        assertEquals("4006381333931", page.last().ret.getString("result"));
    }

    @Test
    public void scanPictureDirectAnswers() throws Exception {
        page.call(module, "scanPictureDirect", "{\"imagePath\":\"/no/such/picture.png\"}");
        // The answers come in turn: a missing file gives err "no image" and a blank picture "scan
        // error". The QR picture limited to EAN13 also gives "scan error", and the same picture
        // without the limit gives the result.
        assertEquals("no image", page.last().err.getString("msg"));
        String blank = CameraPictures.picture(null, null, 0, 0, 100, 100, 0, 0);
        page.call(module, "scanPictureDirect", "{\"imagePath\":\"" + blank + "\"}");
        assertEquals("scan error", page.last().err.getString("msg"));
        String qr = System.getProperty(RemoteView.CAMERA_PICTURE);
        page.call(module, "scanPictureDirect", "{\"imagePath\":\"" + qr + "\",\"formatType\":\"EAN13\"}");
        assertEquals("only the asked type", "scan error", page.last().err.getString("msg"));
        page.call(module, "scanPictureDirect", "{\"imagePath\":\"" + qr + "\"}");
        assertEquals("order 42", page.last().ret.getString("result"));
        // Unlike the camera scanner's replies, this one-off reply has delete set, so the page
        // hears nothing more on that callback.
        assertTrue(page.last().delete);
    }

    @Test
    public void setLanguageChangesTheLocale() throws Exception {
        page.call(module, "setLanguage", "{\"language\":\"zh-Hant\"}");
        // zh-Hant maps to zh_TW and zh-Hans to zh_CN, and an unsupported language such as fr falls
        // back to English.
        assertEquals(new Locale("zh", "TW"), page.activity.getResources().getConfiguration().getLocales().get(0));
        page.call(module, "setLanguage", "{\"language\":\"zh-Hans\"}");
        assertEquals(new Locale("zh", "CN"), page.activity.getResources().getConfiguration().getLocales().get(0));
        page.call(module, "setLanguage", "{\"language\":\"fr\"}");
        assertEquals(Locale.ENGLISH, page.activity.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void onlyCodesInsideTheScanAreaAreReported() throws Exception {
        System.setProperty(RemoteView.CAMERA_PICTURE,
                CameraPictures.picture("corner", BarcodeFormat.QR_CODE, 100, 100, 320, 480, 0, 0));
        page.call(module, "customizedScannerNew", "{}");
        page.pass(1000);
        assertTrue("outside the default middle square", page.replies.isEmpty());
        page.call(module, "closeCustomizedScanner", "{}");
        // A 120 square at 0,0 covers that corner, so the same code is now reported.
        page.call(module, "customizedScannerNew", "{\"scanX\":0,\"scanY\":0,\"scanW\":120,\"scanH\":120}");
        page.pass(300);
        assertEquals("corner", page.last().ret.getString("result"));
    }

    @Test
    public void flashButtonSitsAboveTheScanArea() throws Exception {
        page.call(module, "customizedScannerNew", "{\"h\":600,\"scanY\":100,\"scanH\":300,\"marginB\":10}");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) find("hwscanner_flush_layout").getLayoutParams();
        // For a view 600 high with scanY 100, scanH 300 and marginB 10, the module sets the flash
        // layout's bottom margin to 150.
        assertEquals(150, params.bottomMargin);
    }

    @Test
    public void scanTypeNames() {
        // Names match regardless of case, as ean13 shows; empty, null and unknown names all map to
        // ALL_SCAN_TYPE.
        assertEquals(HmsScan.ALL_SCAN_TYPE, MScanUtil.parseType("ALL"));
        assertEquals(HmsScan.QRCODE_SCAN_TYPE, MScanUtil.parseType("QRCODE"));
        assertEquals(HmsScan.EAN13_SCAN_TYPE, MScanUtil.parseType("ean13"));
        assertEquals(HmsScan.CODE128_SCAN_TYPE, MScanUtil.parseType("CODE128"));
        assertEquals(HmsScan.ALL_SCAN_TYPE, MScanUtil.parseType(""));
        assertEquals(HmsScan.ALL_SCAN_TYPE, MScanUtil.parseType(null));
        assertEquals(HmsScan.ALL_SCAN_TYPE, MScanUtil.parseType("HOLOGRAM"));
    }

    @Test
    public void customParamDefaults() throws Exception {
        // An empty JSON object gives every default. The expected width divides the activity's
        // pixel width by its density and truncates, as CustomParam does with the system metrics.
        CustomParam param = new CustomParam(new UZModuleContext(new JSONObject(), null));
        float density = page.activity.getResources().getDisplayMetrics().density;
        int screenW = (int) (page.activity.getResources().getDisplayMetrics().widthPixels / density);
        assertEquals(0, param.getX());
        assertEquals(screenW, param.getW());
        assertEquals(240, param.getScanW());
        assertEquals((screenW - 240) / 2, param.getScanX());
        assertEquals((param.getH() - 240) / 2, param.getScanY());
        assertTrue(param.getFixed());
        assertEquals("ALL", param.getFormatType());
        assertEquals(0.1, param.getCornerLengthRatio(), 0);
        assertTrue(param.isShowClose() && param.isShowLight() && param.isShowScanDesc());
        assertNull(param.getCloseButton());
        assertEquals("", param.getSound());

        CustomParam small = new CustomParam(new UZModuleContext(
                new JSONObject("{\"w\":200,\"h\":100,\"cornerLenthRatio\":0.25}"), null));
        // With w 200 and h 100, scanW = min(240, 200) = 200 and scanH = min(240, 100) = 100, so
        // scanY = (100 - 100) / 2 = 0; the ratio comes from a JSON number.
        assertEquals("the scan area fits the view", 100, small.getScanH());
        assertEquals(0, small.getScanY());
        assertEquals(0.25, small.getCornerLengthRatio(), 0);
    }
}
