/*
 * Obtains a Firebase Cloud Messaging registration token for the app and rebroadcasts it within the
 * app's own package. register() reuses the cached token when it is recent enough for the current
 * app version. Otherwise it gathers package info asynchronously, posts a gzipped JSON request to
 * the Firebase Installations endpoint, stores the returned auth and refresh tokens, and passes a
 * registration bundle to sendRegisterIntent. That method either binds to the Play services
 * registration service or sends it an intent, and replies in both cases reach replyMessenger,
 * whose handler caches the token and calls broadcastToken. playServicesVersion, registerMode and
 * serviceConnection are instance state written during one step and read by a later one.
 */
package com.mob.pushsdk.fcm;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.JsonReader;

import com.mob.MobSDK;
import com.mob.pushsdk.fcm.utils.ObjectChecks;
import com.mob.pushsdk.fcm.utils.FcmConstants;
import com.mob.pushsdk.fcm.utils.Clock;
import com.mob.pushsdk.fcm.utils.GmsUtils;
import com.mob.pushsdk.fcm.utils.TokenStore;
import com.mob.pushsdk.fcm.utils.FcmLogger;
import com.mob.pushsdk.fcm.utils.ConfigReader;
import com.mob.pushsdk.fcm.utils.InstallationIds;
import com.mob.pushsdk.fcm.base.MessengerCompat;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.Hashon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide registrar reached through getInstance; its fields carry state from the asynchronous
 * package query into the later send and reply steps.
 */
public class FcmRegistrar {
    /**
     * Created lazily on the first getInstance call; the null check is not synchronized.
     */
    private static FcmRegistrar instance;
    /**
     * Set to the Play services versionCode when that package info is returned; otherwise it keeps
     * its earlier value, 0 at first, which sends sendRegisterIntent down the registerMode path.
     */
    private int playServicesVersion;
    /**
     * Chosen by GmsUtils.getRegisterMode from the service query; sendRegisterIntent reads 0 as
     * "send nothing", 2 as "broadcast a TOKEN_REQUEST" and any other value as "start the REGISTER
     * service".
     */
    private int registerMode;

    /**
     * Parses the cached token JSON into a map for needsRegistration and the cache-hit path.
     */
    Hashon jsonParser = new Hashon();

    /**
     * Returns the single shared registrar, creating it on the first call.
     */
    public static FcmRegistrar getInstance() {
        if (instance == null) {
            instance = new FcmRegistrar();
        }
        return instance;
    }

    /**
     * Entry point; its errors are logged and never thrown, and the network work happens later
     * inside the DH responder callback, not before this method returns.
     */
    public void register() {
        try {
            // The cached JSON holds token, apv and time, as written by the reply handler; an empty
            // or unparsable cache makes needsRegistration return true.
            String tokenStr = TokenStore.getTokenJson();
            HashMap<String, Object> tokenMap = jsonParser.fromJson(tokenStr);
            if (!needsRegistration(tokenMap)) {
                String token = (String) tokenMap.get("token");
                broadcastToken(token);
                return;
            }

            // This intent is only used to query which Play services components handle REGISTER,
            // and that result decides registerMode.
            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
            intent.setPackage("com.google.android.gms");

            // One batched request collects this app's package info with signatures for the
            // certificate header, the Play services package info, and the matching services, then
            // delivers all three to onResponse.
            DH.requester(MobSDK.getContext()).getPInfo(DH.SyncMtd.getPackageName(), PackageManager.GET_SIGNATURES)
                    .getPInfoForce(true, "com.google.android.gms", 0)
                    .queryIntentServices(intent, 0)
                    .request(new DH.DHResponder() {
                        @Override
                        public void onResponse(DH.DHResponse res) throws Throwable {
                            try {
                                PackageInfo pInfo = res.getPInfo();
                                PackageInfo gmsPackInfo = res.getPInfoForce();
                                if (ObjectChecks.isNotNull(gmsPackInfo)) {
                                    playServicesVersion = gmsPackInfo.versionCode;
                                }

                                // Must be computed before sendRegisterIntent runs, because that
                                // method branches on registerMode when the Play services version
                                // is below its threshold.
                                registerMode = GmsUtils.getRegisterMode(res.queryIntentServices());

                                String googleAppId = ConfigReader.getString("google_app_id");
                                String googleApiKey = ConfigReader.getString("google_api_key");
                                ConfigReader.getString("firebase_database_url");
                                ConfigReader.getString("ga_trackingId");
                                String gcmSenderId = ConfigReader.getString("gcm_defaultSenderId");
                                String projectId = ConfigReader.getString("project_id");
                                ConfigReader.getString("google_storage_bucket");

                                // With a project id of "demo", this gives
                                // "projects/demo/installations" and posts to the v1 installations
                                // collection for that project.
                                String installationsName = String.format("projects/%s/installations", projectId);
                                String uri = "https://firebaseinstallations.googleapis.com/v1/" + installationsName;
                                URL url = new URL(uri);
                                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                                // Connecting and reading are each limited to 10 seconds; a timeout
                                // throws and the catch below logs it.
                                httpURLConnection.setConnectTimeout(10000);
                                httpURLConnection.setUseCaches(false);
                                httpURLConnection.setReadTimeout(10000);

                                httpURLConnection.addRequestProperty("Content-Type", "application/json");
                                httpURLConnection.addRequestProperty("Accept", "application/json");
                                // Declares the compression that the GZIPOutputStream below applies
                                // to the body, so the header and the payload must stay in step.
                                httpURLConnection.addRequestProperty("Content-Encoding", "gzip");
                                httpURLConnection.addRequestProperty("Cache-Control", "no-cache");
                                httpURLConnection.addRequestProperty("X-Android-Package", DH.SyncMtd.getPackageName());

                                // The x-firebase-client value is an empty heartbeat list, gzipped
                                // and Base64-encoded by buildHeartbeatInfo.
                                String headerValue = buildHeartbeatInfo();
                                httpURLConnection.addRequestProperty("x-firebase-client", headerValue);
                                String cert = GmsUtils.getCertSignature(pInfo);
                                httpURLConnection.addRequestProperty("X-Android-Cert", cert);
                                httpURLConnection.addRequestProperty("x-goog-api-key", googleApiKey);

                                httpURLConnection.setRequestMethod("POST");
                                httpURLConnection.setDoOutput(true);

                                // Authorization is added only when hasValidAuthToken returns true,
                                // which means both stored tokens exist and the auth token expires
                                // within the hour.
                                if (hasValidAuthToken()) {
                                    String refreshToken = TokenStore.getRefreshToken();
                                    httpURLConnection.addRequestProperty("Authorization", "FIS_v2 " + refreshToken);
                                }

                                String installationId = TokenStore.getFid();

                                // The request body names the installation id and app id and asks
                                // for FIS_v2 auth tokens.
                                JSONObject jsonBody = new JSONObject();
                                jsonBody.put("fid", installationId);
                                jsonBody.put("appId", googleAppId);
                                jsonBody.put("authVersion", "FIS_v2");
                                jsonBody.put("sdkVersion", "a:17.1.3");
                                String bodyJsonString = jsonBody.toString();
                                byte[] bodyBytes = bodyJsonString.getBytes("UTF-8");

                                OutputStream outputStream = httpURLConnection.getOutputStream();
                                // A missing output stream is turned into an IOException, so the
                                // outer catch logs it and nothing further is sent.
                                if (outputStream == null) {
                                    FcmLogger.getInstance().log("outputStream null");
                                    throw new IOException("Cannot send request to FIS servers. No OutputStream available.");
                                }
                                // Closing the gzip stream writes the compressed trailer; the
                                // finally block closes it even if the write throws, so the server
                                // never gets a cut-off body from this path.
                                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                                try {
                                    gzipOutputStream.write(bodyBytes);
                                } finally {
                                    try {
                                        gzipOutputStream.close();
                                        outputStream.close();
                                    } catch (IOException e) {
                                        FcmLogger.getInstance().logError(e);
                                    }
                                }

                                // Reading the response code completes the request; a status
                                // outside 200–299 is only logged and ends registration for this
                                // call.
                                int code = httpURLConnection.getResponseCode();
                                FcmLogger.getInstance().log("code:" + code);
                                if (code >= 200 && code < 300) {
                                    Map<String, Object> jsonResultMap = parseAuthResponse(httpURLConnection);
                                    // An empty result means none of the recognised fields were
                                    // present, so no registration bundle is built.
                                    if (ObjectChecks.isEmpty(jsonResultMap)) {
                                        FcmLogger.getInstance().log("no auth token");
                                        return;
                                    }
                                    String authToken = (String) jsonResultMap.get("token");
                                    FcmLogger.getInstance().log("atk:" + (TextUtils.isEmpty(authToken) ? "empty" : "present"));
                                    TokenStore.saveAuthToken(authToken);
                                    String fid = (String) jsonResultMap.get("fid");
                                    FcmLogger.getInstance().log("fid:" + fid);
                                    // The unboxing cast needs expiresIn in the map; if it is
                                    // absent the cast throws, the catch logs it, and the refresh
                                    // token and creation time stay unchanged while the auth token
                                    // above is already saved.
                                    TokenStore.saveExpiresIn((long) jsonResultMap.get("expiresIn"));
                                    String refreshToken = (String) jsonResultMap.get("refreshToken");
                                    TokenStore.saveRefreshToken(refreshToken);
                                    // The creation time is saved in seconds to match expiresIn,
                                    // because hasValidAuthToken adds the two.
                                    TokenStore.saveCreationTime(Clock.currentSeconds());

                                    // The sender value fills both sender and subtype in the bundle
                                    // given to Play services.
                                    String sender = InstallationIds.getSenderId(gcmSenderId, googleAppId);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("scope", "*");
                                    bundle.putString("sender", sender);
                                    bundle.putString("subtype", sender);
                                    // The installations auth entry is left out entirely when the
                                    // token is empty, rather than being sent blank.
                                    if (!TextUtils.isEmpty(authToken)) {
                                        bundle.putString("Goog-Firebase-Installations-Auth", authToken);
                                    } else {
                                        FcmLogger.getInstance().log("FIS auth token is empty");
                                    }
                                    bundle.putString("appid", fid);
                                    bundle.putString("gmp_app_id", googleAppId);

                                    PackageManager packageManager = MobSDK.getContext().getPackageManager();
                                    // Throws if Play services is not installed; the catch below
                                    // logs it and no register intent is sent.
                                    PackageInfo gmsInfo = packageManager.getPackageInfo("com.google.android.gms", 0);
                                    String version = Integer.toString(gmsInfo.versionCode);
                                    bundle.putString("gmsv", version);
                                    bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
                                    bundle.putString("app_ver", Integer.toString(DH.SyncMtd.getAppVersion()));
                                    bundle.putString("app_ver_name", DH.SyncMtd.getAppVersionName());
                                    bundle.putString("firebase-app-name-hash", InstallationIds.getAppNameHash());
                                    bundle.putString("cliv", "fcm-23.2.1");

                                    // Hands the bundle to the bind path or the intent path,
                                    // depending on the version and mode stored above.
                                    sendRegisterIntent(bundle);
                                }
                            } catch (Throwable t) {
                                FcmLogger.getInstance().logError(t);
                            }
                        }
                    });
        } catch (Throwable t) {
            FcmLogger.getInstance().logError(t);
        }
    }

    /**
     * Returns true only when both stored tokens are non-empty and creation time plus lifetime
     * falls before one hour from now; any storage error gives false.
     */
    private boolean hasValidAuthToken() {
        try {
            String authToken = TokenStore.getAuthToken();
            String refreshToken = TokenStore.getRefreshToken();
            if (TextUtils.isEmpty(authToken)) {
                return false;
            }

            if (TextUtils.isEmpty(refreshToken)) {
                return false;
            }
            // Example: created at 1000 s with expiresIn 3600 gives 4600; at 1500 s the limit is
            // 1500 + 3600 = 5100, which exceeds 4600, so true. With a lifetime of 604800, the
            // result right after creation is false.
            long expiresIn = TokenStore.getExpiresIn();
            long tokenCreationTime = TokenStore.getCreationTime();
            // true when the stored token expires within the next hour
            if (tokenCreationTime + expiresIn < Clock.currentSeconds() + TimeUnit.HOURS.toSeconds(1)) {
                return true;
            }
        } catch (Throwable t) {
            FcmLogger.getInstance().logError(t);
        }
        return false;
    }

    /**
     * Returns false only for a non-empty cache whose time is at most seven days old and whose apv
     * equals the current version name; any other case, including a missing field, returns true.
     */
    private boolean needsRegistration(HashMap<String, Object> map) {
        try {
            if (ObjectChecks.isEmpty(map)) {
                return true;
            }
            // A missing "time" makes the cast throw, and the catch then returns true, so a
            // malformed cache forces a new registration.
            long timeFromLastToken = (long) map.get("time");
            String tokenAppVersion = (String) map.get("apv");
            // Example: a token saved at 1,000,000 ms is reused until 1,000,000 + 604,800,000 =
            // 605,800,000 ms, as long as the version name has not changed.
            if (System.currentTimeMillis() <= timeFromLastToken + TimeUnit.DAYS.toMillis(7) && DH.SyncMtd.getAppVersionName().equals(tokenAppVersion)) {
                return false;
            }
            return true;
        } catch (Throwable t) {
            FcmLogger.getInstance().logError(t);
            return true;
        }
    }

    /**
     * Builds {"heartbeats":[],"version":"2"}, gzips it, then Base64-encodes the compressed bytes
     * in URL-safe form with no padding and no line wraps.
     */
    private String buildHeartbeatInfo() throws JSONException, IOException {
        JSONArray array = new JSONArray();
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("heartbeats", array);
        jsonBody.put("version", "2");

        String bodyJsonString = jsonBody.toString();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bodyBytes = bodyJsonString.getBytes("UTF-8");
        Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        // The gzip stream wraps the Base64 stream, so data is compressed first and encoded second;
        // closing the gzip stream also closes the Base64 stream, which flushes its last chunk into
        // the byte array.
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream);
        gzipOutputStream.write(bodyBytes);
        gzipOutputStream.close();
        return byteArrayOutputStream.toString("UTF-8");
    }

    /**
     * Streams the response JSON and keeps the top-level name, fid and refreshToken plus token and
     * expiresIn from the nested authToken object; other keys are skipped, and a map with none of
     * them comes back empty.
     */
    private Map<String, Object> parseAuthResponse(HttpURLConnection httpURLConnection) throws AssertionError, IOException {
        InputStream inputStream = httpURLConnection.getInputStream();
        JsonReader reader = new JsonReader(new InputStreamReader(inputStream, FcmConstants.CHARSET));

        HashMap<String, Object> resultMap = new HashMap<>();

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if (key.equals("name")) {
                    String value = reader.nextString();
                    resultMap.put("name", value);
                } else if (key.equals("fid")) {
                    String fid = reader.nextString();
                    resultMap.put("fid", fid);
                } else if (key.equals("refreshToken")) {
                    String refreshToken = reader.nextString();
                    resultMap.put("refreshToken", refreshToken);
                } else if (key.equals("authToken")) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        key = reader.nextName();
                        if (key.equals("token")) {
                            String token = reader.nextString();
                            resultMap.put("token", token);
                        } else if (key.equals("expiresIn")) {
                            // Any expiresIn value that fails FcmConstants.EXPIRATION_PATTERN
                            // throws IllegalArgumentException, which register's catch logs.
                            String timestamp = reader.nextString();
                            if (FcmConstants.EXPIRATION_PATTERN.matcher(timestamp).matches()) {
                                long parsedValue = 0;
                                if (timestamp != null && timestamp.length() != 0) {
                                    // The last character is dropped before parsing, so a value
                                    // such as "3600s" that passes the pattern is stored as 3600.
                                    parsedValue = Long.parseLong(timestamp.substring(0, timestamp.length() - 1));
                                    resultMap.put("expiresIn", parsedValue);
                                } else {
                                    resultMap.put("expiresIn", parsedValue);
                                }
                            } else {
                                throw new IllegalArgumentException("Invalid Expiration Timestamp.");
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            reader.close();
            inputStream.close();
            httpURLConnection.disconnect();
        }

        return resultMap;
    }

    /**
     * Chooses one of two send paths; when the version is below 12000000 and registerMode is 0,
     * nothing is sent and no reply will come.
     */
    private void sendRegisterIntent(Bundle data) throws Throwable {
        if (playServicesVersion >= 12000000) {
            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
            intent.setPackage("com.google.android.gms");
            // Kept in a field so the reply handler can unbind once Play services answers.
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Messenger messenger = null;
                    String interfaceDescriptor = null;
                    try {
                        interfaceDescriptor = service.getInterfaceDescriptor();
                    } catch (Throwable t) {
                        FcmLogger.getInstance().logError(t);
                    }

                    // The binder's descriptor decides how it is wrapped; only the plain IMessenger
                    // case assigns messenger here.
                    if ("android.os.IMessenger".equals(interfaceDescriptor)) {
                        messenger = new Messenger(service);
                    } else if ("com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
                        new MessengerCompat(service);
                    } else {
                        FcmLogger.getInstance().log("Invalid interface descriptor: " + interfaceDescriptor);
                    }

                    // The request carries what=1 and arg1=1, the app package, and the registration
                    // bundle under "data", and it sets replyTo so the answer reaches
                    // replyMessenger.
                    Message request = Message.obtain();
                    request.what = 1;
                    request.arg1 = 1;
                    request.replyTo = replyMessenger;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("oneWay", false);
                    bundle.putString("pkg", MobSDK.getContext().getPackageName());
                    bundle.putBundle("data", data);
                    request.setData(bundle);
                    try {
                        messenger.send(request);
                    } catch (Throwable t) {
                        FcmLogger.getInstance().logError(t);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    FcmLogger.getInstance().log("remote service disconnected");
                }
            };
            // BIND_AUTO_CREATE starts the remote service if it is not already running, so
            // onServiceConnected can fire.
            MobSDK.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else if (registerMode != 0) {
            Intent intent = new Intent();
            intent.setPackage("com.google.android.gms");
            if (registerMode == 2) {
                intent.setAction("com.google.iid.TOKEN_REQUEST");
            } else {
                intent.setAction("com.google.android.c2dm.intent.REGISTER");
            }
            intent.putExtras(data);

            // Android 12 and its previews require an explicit mutability flag
            int flags = 0;
            // Preview builds report SDK_INT as R with a single-letter codename, so codenames from
            // S to Z are treated like S or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'S' && Build.VERSION.CODENAME.charAt(0) <= 'Z')) {
                flags = PendingIntent.FLAG_MUTABLE;
            }
            // Request code 0 and the given flags build the PendingIntent added under "app".
            PendingIntent pendingIntent = PendingIntent.getBroadcast(MobSDK.getContext(), 0, intent, flags);
            intent.putExtra("app", pendingIntent);
            String id = "1";
            // The value built here is "|ID|1|", and the reply handler looks for this same prefix.
            String requestId = "|ID|" + id + "|";
            intent.putExtra("kid", requestId);
            // Gives the receiver the same reply channel the bind path uses, so both paths' replies
            // reach one handler.
            intent.putExtra("google.messenger", replyMessenger);
            // Mode 2 sends TOKEN_REQUEST as a broadcast; any other non-zero mode starts the
            // REGISTER service.
            if (registerMode == 2) {
                MobSDK.getContext().sendBroadcast(intent);
            } else {
                MobSDK.getContext().startService(intent);
            }
        }
    }

    /**
     * Stays null until the bind path runs; the reply handler unbinds only when it is set.
     */
    ServiceConnection serviceConnection;
    // Receives the registration reply from Google Play services
    Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                if (ObjectChecks.isNotNull(serviceConnection)) {
                    FcmLogger.getInstance().log("ubs");
                    MobSDK.getContext().unbindService(serviceConnection);
                }

                String token = "";
                // When there is no message, only a log line is written and the token is left
                // unstored.
                if (!ObjectChecks.isNotNull(message)) {
                    FcmLogger.getInstance().log("msg null");
                } else {
                    // A reply comes either as a Bundle whose "data" holds registration_id, or as a
                    // REGISTRATION Intent whose id carries the request prefix.
                    if (!(message.obj instanceof Intent)) {
                        Bundle responseBundle = message.getData();
                        if (responseBundle.getBoolean("unsupported", false)) {
                            FcmLogger.getInstance().log("Not supported by GmsCore");
                        }
                        Bundle result = responseBundle.getBundle("data");
                        if (result == null) {
                            // Using Bundle.EMPTY avoids a null; getString then returns null, which
                            // the isEmpty check below treats as having no token.
                            result = Bundle.EMPTY;
                        }
                        token = result.getString("registration_id");
                        FcmLogger.getInstance().log("fcm registrationId:" + token);

                    } else {
                        Intent intent = (Intent) message.obj;
                        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
                            String registration = intent.getStringExtra("registration_id");
                            if (TextUtils.isEmpty(registration)) {
                                // When both extras are missing, registration is null and the
                                // matcher call throws, which the catch logs.
                                registration = intent.getStringExtra("unregistered");
                            }
                            // Example: "|ID|1|:abc" yields group 1 = "1" and token = "abc"; the
                            // colon after the id is optional.
                            Matcher matcher = Pattern.compile("\\|ID\\|([^|]+)\\|:?+(.*)").matcher(registration);
                            if (matcher.matches()) {
                                String group = matcher.group(1);
                                token = matcher.group(2);
                                FcmLogger.getInstance().log("group:" + group);
                                FcmLogger.getInstance().log("registration_id:" + token);
                            } else {
                                FcmLogger.getInstance().log("Unexpected response string: " + registration);
                            }
                        }
                    }
                    // Stores token, apv and time in milliseconds, the same fields that
                    // needsRegistration reads, and then broadcasts only a non-empty token.
                    if (!TextUtils.isEmpty(token)) {
                        JSONObject tokenObj = new JSONObject();
                        tokenObj.put("token", token);
                        tokenObj.put("apv", DH.SyncMtd.getAppVersionName());
                        tokenObj.put("time", System.currentTimeMillis());

                        TokenStore.saveTokenJson(tokenObj.toString());
                        broadcastToken(token);
                    }
                }
            } catch (Throwable t) {
                FcmLogger.getInstance().logError(t);
            }
            // Returning true marks every message as handled, including ones that failed.
            return true;
        }
    }));

    /**
     * Sends the token with the RECEIVE action and restricts delivery to this app's package; both
     * the cache-hit path and the fresh-reply path use it.
     */
    private void broadcastToken(String token) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.google.android.c2dm.intent.RECEIVE");
            intent.setPackage(MobSDK.getContext().getPackageName());
            intent.putExtra("token", token);
            MobSDK.getContext().sendBroadcast(intent);
        } catch (Throwable t) {
            FcmLogger.getInstance().logError(t);
        }
    }

}
