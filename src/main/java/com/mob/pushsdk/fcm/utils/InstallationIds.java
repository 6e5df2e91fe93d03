package com.mob.pushsdk.fcm.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class InstallationIds {
    /** The name of the app's default Firebase app. */
    static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private InstallationIds() {
    }

    /**
     * The sender of the registration: gcm_defaultSenderId, or else the project number in
     * google_app_id ("1:<project number>:android:<hash>"); null when neither gives one.
     */
    public static String getSenderId(String gcmSenderId, String googleAppId) {
        if (!TextUtils.isEmpty(gcmSenderId)) {
            return gcmSenderId;
        }
        // For example, "1:123456:android:abc" splits into four parts and gives "123456".
        if (googleAppId == null || !googleAppId.startsWith("1:")) {
            return null;
        }
        String[] parts = googleAppId.split(":");
        // Fewer than four parts, or an empty project number, gives null rather than a partial id.
        return parts.length < 4 || parts[1].isEmpty() ? null : parts[1];
    }

    /** The SHA-1 of the default app's name, URL-safe Base64 without padding or line breaks. */
    public static String getAppNameHash() {
        try {
            // The input is fixed, so every call returns the same hash.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(DEFAULT_APP_NAME.getBytes(StandardCharsets.UTF_8));
            // 20 digest bytes become 27 characters without padding.
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * A new installation id: 22 URL-safe Base64 characters of 16 random bytes whose first four
     * bits are 0111.
     */
    static String newFid() {
        UUID uuid = UUID.randomUUID();
        byte[] bytes = new byte[16];
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        for (int i = 0; i < 8; i++) {
            // Copies the UUID's 128 bits big-endian: most significant bits into bytes 0 to 7,
            // least into 8 to 15.
            bytes[i] = (byte) (most >>> (56 - 8 * i));
            bytes[8 + i] = (byte) (least >>> (56 - 8 * i));
        }
        // Sets the top four bits to 0111 and keeps the low four. For example, 0xA3 becomes 0x73,
        // so the id's first character is always one of c, d, e or f.
        bytes[0] = (byte) (0x70 | (bytes[0] & 0x0f));
        // 16 bytes encode to 22 characters once padding is dropped.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
