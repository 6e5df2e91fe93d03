/*
 * Pins the push module's device rules: vendor detection in DeviceProfile, the settings rows that
 * NotificationSettingsCatalog lists per vendor, SDK level and flags, the vendor settings targets
 * per action, and the JSON that PushPayload.fromValues builds. Catalog rows are compared as
 * ordered id:status strings, so a change in row order or in any status fails the test.
 */
package com.drarelor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushRulesTest {
    private static String vendor(String manufacturer, String brand, String model, String display) {
        return DeviceProfile.detect(manufacturer, brand, model, display).vendor;
    }

    private static List<String> ids(List<NotificationSettingsCatalog.SettingItem> items) {
        List<String> ids = new ArrayList<>();
        for (NotificationSettingsCatalog.SettingItem item : items) {
            // Joining id and status in one string lets a single list comparison catch a missing,
            // extra, reordered or differently rated row.
            ids.add(item.id + ":" + item.status);
        }
        return ids;
    }

    @Test
    public void vendorDetectionFollowsItsOrder() {
        // The brand realme wins over the manufacturer OPPO, and the brand HONOR wins over the
        // manufacturer HUAWEI below, so the more specific names are checked ahead of their parent
        // makers.
        assertEquals("realme", vendor("OPPO", "realme", "RMX3085", ""));
        assertEquals("oneplus", vendor("OnePlus", "OPPO", "", "OxygenOS"));
        assertEquals("oppo", vendor("OPPO", "OPPO", "CPH2211", ""));
        assertEquals("honor", vendor("HUAWEI", "HONOR", "", ""));
        assertEquals("huawei", vendor("HUAWEI", "HUAWEI", "", "EMUI"));
        // A blank manufacturer and a null brand still give samsung from the model alone, and
        // all-null input gives "other" without throwing.
        assertEquals("samsung", vendor(" ", null, "SM-G991B", ""));
        assertEquals("other", vendor(null, null, null, null));
        // detect trims the manufacturer and turns a null brand into an empty string.
        DeviceProfile profile = DeviceProfile.detect(" Xiaomi ", null, "M2", "");
        assertEquals("Xiaomi", profile.manufacturer);
        assertEquals("", profile.brand);
    }

    @Test
    public void catalogRowsPerVendorAndSdk() {
        // In the four-argument overload the two flags show up as the notifications and
        // battery-optimization statuses: true,false gives enabled and disabled here, and
        // false,true for realme gives the reverse.
        assertEquals(List.of("notifications:enabled", "autoStart:recommended", "backgroundActivity:recommended",
                        "taskLock:recommended", "batteryOptimization:disabled"),
                ids(NotificationSettingsCatalog.forAndroid("Xiaomi", 30, true, false)));
        assertEquals("realme is not in the brand overload's restricted set",
                List.of("notifications:disabled", "batteryOptimization:enabled"),
                ids(NotificationSettingsCatalog.forAndroid("realme", 23, false, true)));
        // At SDK 22 the battery-optimization row is gone, while realme at SDK 23 keeps it.
        assertEquals(List.of("notifications:enabled"),
                ids(NotificationSettingsCatalog.forAndroid("Google", 22, true, true)));

        DeviceProfile samsung = DeviceProfile.detect("samsung", "samsung", "", "");
        // With the profile overload, the second flag moves notifications between disabled and
        // enabled. Setting the last flag false drops samsung's background-activity row.
        assertEquals(List.of("notifications:disabled", "backgroundActivity:recommended", "batteryOptimization:enabled"),
                ids(NotificationSettingsCatalog.forAndroid(samsung, 33, true, false, true, true, true, true)));
        assertEquals(List.of("notifications:enabled", "batteryOptimization:enabled"),
                ids(NotificationSettingsCatalog.forAndroid(samsung, 33, true, true, true, true, true, false)));
        DeviceProfile tecno = DeviceProfile.detect("TECNO", "", "", "");
        // TECNO keeps background-activity and task-lock rows even with the last flag false, unlike
        // samsung above.
        assertEquals(List.of("notifications:enabled", "backgroundActivity:recommended", "taskLock:recommended",
                        "batteryOptimization:enabled"),
                ids(NotificationSettingsCatalog.forAndroid(tecno, 33, true, true, true, false, true, false)));
        // Redmi folds into the xiaomi key.
        assertEquals("xiaomi", NotificationSettingsCatalog.normalizeVendor("Redmi"));
    }

    @Test
    public void vendorTargetsPerAction() {
        assertEquals(1, VendorSettingTargets.forAction("huawei", "backgroundActivity").size());
        assertEquals("com.huawei.systemmanager.mainscreen.MainScreenActivity",
                VendorSettingTargets.forAction("huawei", "autoStart").get(0).className);
        assertEquals(3, VendorSettingTargets.forAction("oneplus", "autoStart").size());
        assertEquals("com.oplus.safecenter", VendorSettingTargets.forAction("realme", "autoStart").get(0).packageName);
        assertEquals(2, VendorSettingTargets.forAction("xiaomi", "backgroundActivity").size());
        // A vendor with no page for an action gives an empty list rather than null, and
        // Collections.emptyList() equals any empty List.
        assertEquals(Collections.emptyList(), VendorSettingTargets.forAction("samsung", "autoStart"));
        VendorSettingTargets.Target samsung = VendorSettingTargets.forAction("samsung", "backgroundActivity").get(0);
        assertEquals("com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY", samsung.action);
        // The samsung target carries an intent action, and its className is empty rather than
        // null.
        assertEquals("", samsung.className);
        assertEquals(2, samsung.activityType);
        assertEquals(-1, VendorSettingTargets.forAction("zte", "autoStart").get(0).activityType);
        assertEquals(Collections.emptyList(), VendorSettingTargets.forAction("zte", "backgroundActivity"));
        assertEquals(2, VendorSettingTargets.forAction("itel", "autoStart").size());
        assertEquals(Collections.emptyList(), VendorSettingTargets.forAction("other", "autoStart"));
    }

    @Test
    public void payloadShapes() throws Exception {
        // With a null title and null extras, the title key is left out and extrasMap is still
        // written as an empty object. The body sits under the key argument "k", next to action.
        JSONObject payload = PushPayload.fromValues(2, "k", "m", null, "c", null);
        assertEquals(2, payload.getInt("action"));
        JSONObject body = payload.getJSONObject("k");
        assertFalse(body.has("title"));
        assertEquals("c", body.getString("content"));
        assertEquals(0, body.getJSONObject("extrasMap").length());

        // Without a key, action is the only entry written, and the other values are dropped.
        JSONObject keyless = PushPayload.fromValues(1, null, "m", "t", "c", null);
        assertEquals(1, keyless.length());
        assertTrue(keyless.has("action"));
    }
}
