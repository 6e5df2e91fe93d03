// Stand-in for the Mob tools library (outside SDK): JSON to maps.
package com.mob.tools.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Hashon {
    /** The JSON object as a map, whole numbers as Long; empty for null, empty or broken text. */
    public HashMap<String, Object> fromJson(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new HashMap<>();
        }
        try {
            return map(new JSONObject(json));
        } catch (JSONException e) {
            return new HashMap<>();
        }
    }

    private static HashMap<String, Object> map(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, value(object.get(key)));
        }
        return map;
    }

    private static Object value(Object value) throws JSONException {
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value instanceof JSONObject) {
            return map((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(value(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
