/*
 * Maps a vendor and a settings action to an ordered list of candidate screens for that setting.
 * Only the action "autoStart" counts as the startup case; any other string selects the vendor's
 * battery or background screen. Most vendors get explicit package/class component targets. Samsung
 * instead gets one intent-action target with activity type 2, and only for non-startup actions.
 * Unknown vendors get an empty list, as do asus, tecno, infinix, itel, zte and tcl with a
 * non-startup action. The returned list is unmodifiable.
 */
package com.drarelor.push;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class VendorSettingTargets {
    private VendorSettingTargets() {
    }

    /**
     * Branches are exclusive and entries keep insertion order; for example, vivo with autoStart
     * returns two targets, the vivo permission manager first, then the iqoo one.
     */
    static List<Target> forAction(String vendor, String action) {
        List<Target> targets = new ArrayList<>();
        boolean startup = "autoStart".equals(action);
        // Huawei and Honor get the same main screen for every action, since startup is not checked
        // for them.
        if ("huawei".equals(vendor)) {
            add(targets, "com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
        } else if ("honor".equals(vendor)) {
            add(targets, "com.hihonor.systemmanager", "com.hihonor.systemmanager.mainscreen.MainScreenActivity");
        } else if ("xiaomi".equals(vendor)) {
            if (startup) {
                add(targets, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } else {
                add(targets, "com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
                add(targets, "com.miui.securitycenter", "com.miui.powercenter.PowerSettings");
            }
        } else if ("oppo".equals(vendor) || "realme".equals(vendor) || "oneplus".equals(vendor)) {
            if (startup) {
                add(targets, "com.oplus.safecenter", "com.oplus.safecenter.startupapp.StartupAppListActivity");
                add(targets, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                add(targets, "com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
            } else {
                add(targets, "com.oplus.battery", "com.oplus.powermanager.fuelgaue.PowerUsageModelActivity");
                add(targets, "com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");
            }
        } else if ("vivo".equals(vendor)) {
            if (startup) {
                add(targets, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                add(targets, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
            } else {
                add(targets, "com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
                add(targets, "com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity");
            }
        } else if ("samsung".equals(vendor) && !startup) {
            targets.add(Target.action(
                    "com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY",
                    "com.samsung.android.lool",
                    2));
        } else if ("asus".equals(vendor) && startup) {
            add(targets, "com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity");
        } else if (("tecno".equals(vendor) || "infinix".equals(vendor) || "itel".equals(vendor)) && startup) {
            add(targets, "com.transsion.phonemaster", "com.transsion.phonemaster.autostart.AutoStartActivity");
            add(targets, "com.transsion.phonemaster", "com.transsion.phonemaster.MainActivity");
        } else if ("zte".equals(vendor) && startup) {
            add(targets, "com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager");
        } else if ("tcl".equals(vendor) && startup) {
            add(targets, "com.tct.onetouchbooster", "com.tct.onetouchbooster.appcontrol.AppAutoLaunchManager");
        }
        // Wrapped so callers cannot add to or remove from the result.
        return Collections.unmodifiableList(targets);
    }

    private static void add(List<Target> targets, String packageName, String className) {
        targets.add(Target.component(packageName, className));
    }

    /**
     * Either a component target (empty action, activityType -1) or an action target (empty
     * className, caller-supplied type); only the static factories can create one.
     */
    static final class Target {
        final String action;
        final String packageName;
        final String className;
        final int activityType;

        private Target(String action, String packageName, String className, int activityType) {
            this.action = action;
            this.packageName = packageName;
            this.className = className;
            this.activityType = activityType;
        }

        static Target component(String packageName, String className) {
            return new Target("", packageName, className, -1);
        }

        static Target action(String action, String packageName, int activityType) {
            return new Target(action, packageName, "", activityType);
        }
    }
}
