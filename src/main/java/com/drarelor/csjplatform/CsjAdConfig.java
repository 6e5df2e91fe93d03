/*
 * Holds the module name, the default splash-load timeout in milliseconds, and two helpers that
 * treat blank strings and non-positive integers as missing.
 */
package com.drarelor.csjplatform;

final class CsjAdConfig {
    static final String MODULE_NAME = "csjSplashAd";
    static final int DEFAULT_TIMEOUT_MS = 4000;

    private CsjAdConfig() {
    }

    static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    static int positiveOrDefault(int value, int defaultValue) {
        return value > 0 ? value : defaultValue;
    }
}
