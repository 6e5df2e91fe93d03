package com.mob.pushsdk.fcm.utils;

import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class GmsUtils {
    /** No answer about Play services' registration service: nothing is sent. */
    public static final int REGISTER_NONE = 0;
    /** Play services has the registration service: the request starts it. */
    public static final int REGISTER_SERVICE = 1;
    /** Play services has no registration service: the request is a TOKEN_REQUEST broadcast. */
    public static final int REGISTER_BROADCAST = 2;

    private GmsUtils() {
    }

    /** How a registration reaches an older Play services, from its REGISTER service query. */
    public static int getRegisterMode(List<ResolveInfo> registerServices) {
        // Null means the query gave no answer. That differs from an empty list, which means the
        // service is absent.
        if (registerServices == null) {
            return REGISTER_NONE;
        }
        return registerServices.isEmpty() ? REGISTER_BROADCAST : REGISTER_SERVICE;
    }

    /** The SHA-1 of the app's first signing certificate in upper-case hex; "" when there is none. */
    public static String getCertSignature(PackageInfo packageInfo) {
        // A null PackageInfo, or one fetched without signatures, yields "".
        Signature[] signatures = packageInfo == null ? null : packageInfo.signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        try {
            // Only the first signature is hashed.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X writes two upper-case digits per byte and keeps leading zeros. 0x0A gives
                // "0A" and a negative byte such as -1 gives "FF", so a 20-byte digest gives 40
                // characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
