/*
 * Sorts a device into one lowercase vendor key from its build strings and says whether that key
 * gets task-lock guidance. detect cleans and joins the four inputs into one lowercase string,
 * tests it against an ordered chain of substring tokens, and keeps the first matching vendor, else
 * "other"; the constructor stores the cleaned strings beside it.
 */
package com.drarelor.push;

import java.util.Locale;

final class DeviceProfile {

    /**
     * Never null and always one of the keys set in detect; other code compares it with equals, so
     * the spelling there must match.
     */
    final String vendor;
    final String manufacturer;
    final String brand;
    final String model;
    final String romDisplay;

    private DeviceProfile(String vendor, String manufacturer, String brand, String model, String romDisplay) {
        this.vendor = vendor;
        this.manufacturer = clean(manufacturer);
        this.brand = clean(brand);
        this.model = clean(model);
        this.romDisplay = clean(romDisplay);
    }

    static DeviceProfile detect(String manufacturer, String brand, String model, String romDisplay) {
        // Null parts become empty, so all-null input gives three spaces and ends at "other".
        // Locale.US keeps lowercasing the same whatever the device locale.
        String source = (clean(manufacturer) + " " + clean(brand) + " " + clean(model) + " " + clean(romDisplay))
                .toLowerCase(Locale.US);
        String vendor;
        // The first match wins: a source holding both "rmx" and "cph" gets the first branch's
        // vendor. Tokens match anywhere in the string, with no word boundaries.
        if (contains(source, "realme", "rmx")) {
            vendor = "realme";
        } else if (contains(source, "oneplus", "oxygenos")) {
            vendor = "oneplus";
        } else if (contains(source, "oppo", "coloros", "cph")) {
            vendor = "oppo";
        } else if (contains(source, "honor", "hihonor", "magicos")) {
            vendor = "honor";
        } else if (contains(source, "huawei", "emotionui", "emui", "harmonyos")) {
            vendor = "huawei";
        } else if (contains(source, "xiaomi", "redmi", "poco", "miui", "hyperos")) {
            vendor = "xiaomi";
        } else if (contains(source, "vivo", "iqoo", "originos", "funtouch")) {
            vendor = "vivo";
        } else if (contains(source, "samsung", "one ui", "sm-")) {
            vendor = "samsung";
        } else if (contains(source, "motorola", "moto", "lenovo")) {
            vendor = "motorola";
        } else if (contains(source, "tecno", "hios")) {
            vendor = "tecno";
        } else if (contains(source, "infinix", "xos")) {
            vendor = "infinix";
        } else if (contains(source, "itel", "itelos")) {
            vendor = "itel";
        } else if (contains(source, "asus", "zenfone", "rog phone")) {
            vendor = "asus";
        } else if (contains(source, "zte", "nubia", "redmagic")) {
            vendor = "zte";
        } else if (contains(source, "tcl", "alcatel")) {
            vendor = "tcl";
        } else if (contains(source, "google", "pixel")) {
            vendor = "google";
        } else if (contains(source, "nothing", "cmf")) {
            vendor = "nothing";
        } else if (contains(source, "sony", "xperia")) {
            vendor = "sony";
        } else if (contains(source, "hmd", "nokia")) {
            vendor = "hmd";
        } else {
            vendor = "other";
        }
        return new DeviceProfile(vendor, manufacturer, brand, model, romDisplay);
    }

    /**
     * No stored key contains another listed key, so this substring test acts as an equality check
     * against the ten keys listed.
     */
    boolean supportsTaskLockGuidance() {
        return contains(vendor, "huawei", "honor", "xiaomi", "oppo", "realme", "oneplus",
                "vivo", "tecno", "infinix", "itel");
    }

    /**
     * Returns true on the first token found anywhere in source, false for an empty token list;
     * source must not be null.
     */
    private static boolean contains(String source, String... values) {
        for (String value : values) {
            if (source.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps null to an empty string and trims surrounding whitespace.
     */
    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }
}
