// Stand-in for the live-room plug-in (a host program): its reflection helper.
package com.bytedance.android.live.base.api;

import java.lang.reflect.Field;

public final class JavaCallsUtils {
    private JavaCallsUtils() {
    }

    /** Reads the named field of the object, looking up its class chain. */
    public static Object getField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
                // Not declared here: look in the superclass.
            }
        }
        throw new NoSuchFieldException(name);
    }
}
