// Stand-in for the APICloud engine (a host program): its colour and picture helpers.
package com.uzmap.pkg.uzkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

public final class UZUtility {
    private UZUtility() {
    }

    /** Reads #rgb, #rrggbb, #aarrggbb and rgba(r, g, b, a); anything else is transparent. */
    public static int parseCssColor(String css) {
        if (css == null) {
            return Color.TRANSPARENT;
        }
        String value = css.trim();
        try {
            if (value.startsWith("#") && value.length() == 4) {
                StringBuilder full = new StringBuilder("#");
                for (int i = 1; i < 4; i++) {
                    full.append(value.charAt(i)).append(value.charAt(i));
                }
                return Color.parseColor(full.toString());
            }
            if (value.startsWith("#")) {
                return Color.parseColor(value);
            }
            if (value.startsWith("rgb")) {
                String[] parts = value.substring(value.indexOf('(') + 1, value.indexOf(')')).split(",");
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()),
                        Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
        } catch (RuntimeException ignored) {
            // An unreadable colour falls through to transparent.
        }
        return Color.TRANSPARENT;
    }

    /** Decodes a picture file; null when there is none or it is no picture. */
    public static Bitmap getLocalImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
