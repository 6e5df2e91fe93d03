// Stand-in for the APICloud engine (a host program): one call of a page, with its params and its
// callback.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

/**
 * Carries the params that the page passed and hands each callback to the page. Once a callback
 * deletes the page's function, later callbacks of this call are dropped.
 */
public class UZModuleContext {
    /** The page's side of the callback. */
    public interface Callback {
        void onCallback(boolean success, JSONObject ret, JSONObject err, boolean delete);
    }

    private final JSONObject params;
    private final Callback callback;
    private boolean deleted;

    public UZModuleContext(JSONObject params, Callback callback) {
        this.params = params == null ? new JSONObject() : params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public String optString(String name, String fallback) {
        return params.optString(name, fallback);
    }

    public boolean optBoolean(String name) {
        return params.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return params.optInt(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public void success(JSONObject ret, boolean delete) {
        deliver(true, ret, null, delete);
    }

    public void error(JSONObject err, boolean delete) {
        deliver(false, null, err, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        deliver(false, ret, err, delete);
    }

    private synchronized void deliver(boolean success, JSONObject ret, JSONObject err, boolean delete) {
        if (deleted) {
            return;
        }
        deleted = delete;
        if (callback != null) {
            callback.onCallback(success, ret, err, delete);
        }
    }
}
