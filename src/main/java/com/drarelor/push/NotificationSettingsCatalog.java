/*
 * Builds the list of settings a user is shown to keep push delivery working on Android. The
 * notifications item always comes first. Auto-start, background-activity and task-lock
 * recommendations follow, depending on vendor and restriction flags, and a battery-optimization
 * item is added on SDK 23 and above. The vendor comes from DeviceProfile. The brand-only overload
 * derives the restriction flags from the vendor alone and then delegates to the full overload.
 */
package com.drarelor.push;

import java.util.ArrayList;
import java.util.List;

final class NotificationSettingsCatalog {
    private NotificationSettingsCatalog() {
    }

    /**
     * Shortcut for when only the brand is known. It assumes the channel is enabled and treats both
     * restrictions as present for exactly five vendors. It never sets the Samsung unrestricted
     * flag. So brand xiaomi yields autoStart and backgroundActivity items, while samsung yields
     * neither.
     */
    static List<SettingItem> forAndroid(
            String brand,
            int sdkInt,
            boolean notificationsEnabled,
            boolean batteryOptimizationIgnored) {
        String vendor = normalizeVendor(brand);
        boolean hasBackgroundCapability = "huawei".equals(vendor)
                || "honor".equals(vendor)
                || "xiaomi".equals(vendor)
                || "oppo".equals(vendor)
                || "vivo".equals(vendor);
        return forAndroid(
                DeviceProfile.detect(brand, brand, "", ""),
                sdkInt,
                notificationsEnabled,
                true,
                batteryOptimizationIgnored,
                hasBackgroundCapability,
                hasBackgroundCapability,
                false);
    }

    static List<SettingItem> forAndroid(
            DeviceProfile profile,
            int sdkInt,
            boolean notificationsEnabled,
            boolean channelEnabled,
            boolean batteryOptimizationIgnored,
            boolean normalAppStandbyRestricted,
            boolean backgroundActivityRestricted,
            boolean backgroundActivityUnrestricted) {
        List<SettingItem> items = new ArrayList<>();
        // Counts as enabled only when both the app switch and the channel are on; this item is
        // present in every result.
        items.add(new SettingItem(
                "notifications",
                notificationsEnabled && channelEnabled ? "enabled" : "disabled",
                "notifications",
                true));

        String vendor = profile.vendor;
        boolean supportsAutoStart = "huawei".equals(vendor)
                || "honor".equals(vendor)
                || "xiaomi".equals(vendor)
                || "oppo".equals(vendor)
                || "realme".equals(vendor)
                || "oneplus".equals(vendor)
                || "vivo".equals(vendor)
                || "tecno".equals(vendor)
                || "infinix".equals(vendor)
                || "itel".equals(vendor)
                || "asus".equals(vendor)
                || "zte".equals(vendor)
                || "tcl".equals(vendor);
        // Realme, oneplus and the other listed vendors qualify here too, though the brand-only
        // overload never passes true for them.
        if (supportsAutoStart && normalAppStandbyRestricted) {
            items.add(new SettingItem("autoStart", "recommended", "autoStart", false));
        }
        // && binds tighter than ||, so Samsung gets this item whenever
        // backgroundActivityUnrestricted is true, independent of the auto-start list.
        if ((supportsAutoStart && backgroundActivityRestricted) || "samsung".equals(vendor) && backgroundActivityUnrestricted) {
            items.add(new SettingItem("backgroundActivity", "recommended", "backgroundActivity", false));
        }
        // Shown when either restriction flag is set and the profile allows it; it carries an empty
        // action key.
        if (profile.supportsTaskLockGuidance() && (normalAppStandbyRestricted || backgroundActivityRestricted)) {
            items.add(new SettingItem(
                    "taskLock",
                    "recommended",
                    "",
                    false));
        }
        // Status enabled means batteryOptimizationIgnored was true.
        if (sdkInt >= 23) {
            items.add(new SettingItem(
                    "batteryOptimization",
                    batteryOptimizationIgnored ? "enabled" : "disabled",
                    "batteryOptimization",
                    true));
        }
        return items;
    }

    static String normalizeVendor(String brand) {
        return DeviceProfile.detect(brand, brand, "", "").vendor;
    }

    /**
     * Immutable row; detectable is true only for the notifications and battery items, whose status
     * comes from measured flags, and false for the recommendation-only items.
     */
    static final class SettingItem {
        final String id;
        final String status;
        final String action;
        final boolean detectable;

        SettingItem(String id, String status, String action, boolean detectable) {
            this.id = id;
            this.status = status;
            this.action = action;
            this.detectable = detectable;
        }
    }
}
