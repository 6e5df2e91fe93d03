// Stand-in for Google Play services (a host app): its registration service. It answers a
// registration request with a token computed from the request's sender and appid, through the
// Messenger that a bound app sends to, or to the "google.messenger" of a started request.
package com.google.android.gms;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RegistrationService extends Service {
    private static final String TAG = "GmsStandIn";
    public static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message request) {
            if (request.what != 1 || request.replyTo == null) {
                return false;
            }
            Bundle data = request.getData().getBundle("data");
            Bundle answer = new Bundle();
            answer.putString("registration_id", token(data));
            Bundle envelope = new Bundle();
            envelope.putBundle("data", answer);
            Message reply = Message.obtain();
            reply.setData(envelope);
            send(request.replyTo, reply);
            return true;
        }
    }));

    /** The token for a request: derived from its sender and appid, never fixed. */
    static String token(Bundle data) {
        String sender = data == null ? null : data.getString("sender");
        String appid = data == null ? null : data.getString("appid");
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((sender + ":" + appid).getBytes(StandardCharsets.UTF_8));
            return appid + ":APA91b" + Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /** A started request answers as "|ID|<kid id>|:<token>" in a REGISTRATION intent. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Messenger replyTo = intent.getParcelableExtra("google.messenger");
        String kid = intent.getStringExtra("kid");
        if (replyTo != null && kid != null) {
            Message reply = Message.obtain();
            reply.obj = new Intent(ACTION_REGISTRATION).putExtra("registration_id", kid + ":" + token(intent.getExtras()));
            send(replyTo, reply);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static void send(Messenger to, Message message) {
        try {
            to.send(message);
        } catch (RemoteException e) {
            Log.e(TAG, "the app is gone", e);
        }
    }
}
