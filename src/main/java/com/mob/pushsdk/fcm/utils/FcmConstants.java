package com.mob.pushsdk.fcm.utils;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class FcmConstants {
    /**
     * Every Java platform must support UTF-8, so this lookup cannot fail.
     */
    public static final Charset CHARSET = Charset.forName("UTF-8");
    /** An expiresIn value of the installations server: whole seconds with the unit "s", as "604800s". */
    public static final Pattern EXPIRATION_PATTERN = Pattern.compile("[0-9]+s");

    private FcmConstants() {
    }
}
