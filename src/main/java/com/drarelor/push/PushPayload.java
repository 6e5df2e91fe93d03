/*
 * Turns a push notification into JSON shaped as {action, key: {messageId, title, content,
 * extrasMap}}, with the outer key name chosen by the caller. fromNotify reads the fields from the
 * SDK message and hands them to fromValues. Each write goes through put, which skips nulls and
 * swallows JSON errors, so one bad field leaves the rest intact.
 */
package com.drarelor.push;

import com.mob.pushsdk.MobPushNotifyMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PushPayload {
    private PushPayload() {
    }

    static JSONObject fromNotify(int action, String key, MobPushNotifyMessage message) {
        return fromValues(
                action,
                key,
                message.getMessageId(),
                message.getTitle(),
                message.getContent(),
                message.getExtrasMap());
    }

    static JSONObject fromValues(
            int action,
            String key,
            String messageId,
            String title,
            String content,
            Map<String, String> extras) {
        JSONObject body = new JSONObject();
        put(body, "messageId", messageId);
        put(body, "title", title);
        put(body, "content", content);
        JSONObject extrasJson = new JSONObject();
        // A null extras map still yields an empty extrasMap object.
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                put(extrasJson, entry.getKey(), entry.getValue());
            }
        }
        put(body, "extrasMap", extrasJson);

        JSONObject payload = new JSONObject();
        put(payload, "action", action);
        // For example, action 1 and key "message" give {"action":1,"message":{...}}.
        put(payload, key, body);
        return payload;
    }

    static void put(JSONObject target, String name, Object value) {
        // A null title or content simply leaves that field out instead of storing a JSON null.
        if (value == null) {
            return;
        }
        try {
            target.put(name, value);
        } catch (JSONException error) {
            // A single optional field must not discard the notification payload.
        }
    }
}
