package com.dorrobex.hwscanner.Utils;

import android.graphics.Bitmap;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public final class ModuleUtil {
    private ModuleUtil() {
    }

    /** Answers the page with the map as its JSON object. */
    public static void success(UZModuleContext moduleContext, Map<String, Object> values, boolean delete) {
        // delete is passed through as given, while error() always passes true.
        moduleContext.success(new JSONObject(values), delete);
    }

    /** Answers the page with {status: false, msg} and ends the call. */
    public static void error(UZModuleContext moduleContext, String msg) {
        JSONObject err = new JSONObject();
        try {
            err.put("status", false);
            err.put("msg", msg);
        } catch (JSONException ignored) {
            // Static keys make this unreachable.
        }
        // Passing true ends the callback, so an error is the last answer of the call.
        moduleContext.error(err, true);
    }

    /** Writes the bitmap as a PNG file in the temporary folder; null when it cannot be written. */
    public static String saveBitmap(Bitmap bitmap) {
        try {
            // Each call makes a new uniquely named file; nothing here deletes it.
            File file = File.createTempFile("hwscanner", ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.logd("saveBitmap failed: " + e);
            return null;
        }
    }
}
