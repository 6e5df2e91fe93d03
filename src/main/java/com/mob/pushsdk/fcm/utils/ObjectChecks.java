/*
 * Static predicates that take null without throwing: isNotNull answers false for it.
 */
package com.mob.pushsdk.fcm.utils;

import java.util.Map;

public final class ObjectChecks {
    private ObjectChecks() {
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /** Null counts as empty. */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
