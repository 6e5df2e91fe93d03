/*
 * Keeps the FCM registration values in the app-private SharedPreferences file mobpush_fcm, one key
 * each. Every call opens the file through MobSDK's context, so that context must be available
 * first. Reads before any save give null for strings and 0 for numbers. Saves use apply(): the
 * in-memory value changes at once and the disk write happens later.
 */
package com.mob.pushsdk.fcm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

/**
 * What the FCM registration keeps across runs: the saved token json, the installation's auth
 * token, refresh token, expiresIn (seconds) and creation time (seconds), and the installation id,
 * which is made once.
 */
public final class TokenStore {
    /**
     * These are the key names on disk; renaming one means values saved under the old name are no
     * longer found.
     */
    private static final String PREFERENCES = "mobpush_fcm";
    private static final String TOKEN_JSON = "token_json";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String EXPIRES_IN = "expires_in";
    private static final String CREATION_TIME = "creation_time";
    private static final String FID = "fid";

    private TokenStore() {
    }

    private static SharedPreferences preferences() {
        return MobSDK.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getTokenJson() {
        return preferences().getString(TOKEN_JSON, null);
    }

    public static void saveTokenJson(String tokenJson) {
        preferences().edit().putString(TOKEN_JSON, tokenJson).apply();
    }

    public static String getAuthToken() {
        return preferences().getString(AUTH_TOKEN, null);
    }

    public static void saveAuthToken(String authToken) {
        preferences().edit().putString(AUTH_TOKEN, authToken).apply();
    }

    public static String getRefreshToken() {
        return preferences().getString(REFRESH_TOKEN, null);
    }

    public static void saveRefreshToken(String refreshToken) {
        preferences().edit().putString(REFRESH_TOKEN, refreshToken).apply();
    }

    /**
     * 0 means never saved, and a caller can't tell it apart from a stored 0.
     */
    public static long getExpiresIn() {
        return preferences().getLong(EXPIRES_IN, 0L);
    }

    public static void saveExpiresIn(long expiresIn) {
        preferences().edit().putLong(EXPIRES_IN, expiresIn).apply();
    }

    public static long getCreationTime() {
        return preferences().getLong(CREATION_TIME, 0L);
    }

    public static void saveCreationTime(long creationTime) {
        preferences().edit().putLong(CREATION_TIME, creationTime).apply();
    }

    /** The installation id, made on first use and kept. */
    public static synchronized String getFid() {
        String fid = preferences().getString(FID, null);
        // The method is synchronized, so two first calls on different threads can't each make and
        // keep a different id; the other getters and saves take no lock.
        if (fid == null) {
            fid = InstallationIds.newFid();
            preferences().edit().putString(FID, fid).apply();
        }
        return fid;
    }
}
