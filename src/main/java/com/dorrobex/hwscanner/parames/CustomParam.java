/*
 * Turns the options of a scanner call into fixed values, each read once in the constructor through
 * UZModuleContext's opt getters with a default for a missing key. Sizes and positions stay in dp;
 * ScanBoxView multiplies them by the display density when it draws. The defaults chain: the view's
 * width and height fall back to the screen's size in dp, the scan area's size to at most 240 dp
 * within them, and its position to the centre, so the reads must keep that order. Only tipString
 * has a setter.
 */
package com.dorrobex.hwscanner.parames;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * The params of the customized scanner, in dp: the view's rect {x, y, w, h} (the whole screen by
 * default), the scan area {scanX, scanY, scanW, scanH} (a 240 dp square in its middle by
 * default), fixedOn, fixed, formatType, cornerLenthRatio, showClose, showLight, showScanDesc,
 * tipString, closeButton {size, left, top, image}, marginB, sound, and the scan box's colours
 * maskColor, borderColor, cornerColor, tipColor with tipSize.
 */
public class CustomParam {
    /**
     * Side of the default square scan area in dp; it shrinks to w or h when the view is smaller.
     */
    private static final int DEFAULT_SCAN_SIZE = 240;

    private final int x;
    private final int y;
    private final int w;
    private final int h;
    private final int scanX;
    private final int scanY;
    private final int scanW;
    private final int scanH;
    private final String fixedOn;
    private final boolean fixed;
    private final String formatType;
    private final double cornerLengthRatio;
    private final boolean showClose;
    private final boolean showLight;
    private final boolean showScanDesc;
    /**
     * The one field that can change after construction; ScanBoxView skips the tip when it is
     * empty.
     */
    private String tipString;
    private final JSONObject closeButton;
    private final int marginB;
    private final String sound;
    private final String maskColor;
    private final String borderColor;
    private final String cornerColor;
    private final String tipColor;
    private final int tipSize;

    public CustomParam(UZModuleContext moduleContext) {
        // These are the system resources' metrics, not an activity's, so the defaults need no
        // context; pixels / density gives dp, truncated, e.g. 1080 / 3.0 = 360.
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        x = moduleContext.optInt("x", 0);
        y = moduleContext.optInt("y", 0);
        w = moduleContext.optInt("w", (int) (screen.widthPixels / screen.density));
        h = moduleContext.optInt("h", (int) (screen.heightPixels / screen.density));
        // A view narrower than 240 dp gets a scan area as wide as itself: w 200 gives scanW 200.
        scanW = moduleContext.optInt("scanW", Math.min(DEFAULT_SCAN_SIZE, w));
        scanH = moduleContext.optInt("scanH", Math.min(DEFAULT_SCAN_SIZE, h));
        // Centres the area: w 360 and scanW 240 give scanX (360 - 240) / 2 = 60, and integer
        // division drops any half dp. This reads scanW, so it must come after it.
        scanX = moduleContext.optInt("scanX", (w - scanW) / 2);
        scanY = moduleContext.optInt("scanY", (h - scanH) / 2);
        fixedOn = moduleContext.optString("fixedOn");
        fixed = moduleContext.optBoolean("fixed", true);
        formatType = moduleContext.optString("formatType", "ALL");
        // Read through optDouble, so a missing or non-numeric value falls back to 0.1 instead of
        // failing.
        cornerLengthRatio = optDouble(moduleContext, "cornerLenthRatio", 0.1);
        showClose = moduleContext.optBoolean("showClose", true);
        showLight = moduleContext.optBoolean("showLight", true);
        showScanDesc = moduleContext.optBoolean("showScanDesc", true);
        tipString = moduleContext.optString("tipString", "Put the code in the box to scan it");
        // Null when the call has no closeButton object; the close-button getters below then return
        // 0 or "".
        closeButton = moduleContext.optJSONObject("closeButton");
        marginB = moduleContext.optInt("marginB", 0);
        sound = moduleContext.optString("sound");
        maskColor = moduleContext.optString("maskColor", "rgba(0,0,0,0.5)");
        borderColor = moduleContext.optString("borderColor", "#ffffff");
        cornerColor = moduleContext.optString("cornerColor", "#00c853");
        tipColor = moduleContext.optString("tipColor", "#ffffff");
        tipSize = moduleContext.optInt("tipSize", 14);
    }

    /**
     * Parses the option as text, so a JSON number such as 0.25 and a numeric string both work. An
     * empty string, which optString gives for a missing key as the sound default shows, or text
     * that is not a number yields the fallback.
     */
    private static double optDouble(UZModuleContext moduleContext, String name, double fallback) {
        String value = moduleContext.optString(name);
        try {
            return value.isEmpty() ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getScanX() {
        return scanX;
    }

    public int getScanY() {
        return scanY;
    }

    public int getScanW() {
        return scanW;
    }

    public int getScanH() {
        return scanH;
    }

    public String getFixedOn() {
        return fixedOn;
    }

    public boolean getFixed() {
        return fixed;
    }

    public String getFormatType() {
        return formatType;
    }

    public double getCornerLengthRatio() {
        return cornerLengthRatio;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isShowLight() {
        return showLight;
    }

    public boolean isShowScanDesc() {
        return showScanDesc;
    }

    public String getTipString() {
        return tipString;
    }

    public void setTipString(String tipString) {
        this.tipString = tipString;
    }

    public JSONObject getCloseButton() {
        return closeButton;
    }

    public int getCloseButtonSize() {
        // The defaults 30, 10 and 10 apply only when closeButton exists but lacks the key; without
        // a closeButton every number is 0.
        return closeButton == null ? 0 : closeButton.optInt("size", 30);
    }

    public int getCloseButtonLeft() {
        return closeButton == null ? 0 : closeButton.optInt("left", 10);
    }

    public int getCloseButtonTop() {
        return closeButton == null ? 0 : closeButton.optInt("top", 10);
    }

    public String getCloseImage() {
        return closeButton == null ? "" : closeButton.optString("image");
    }

    public int getMarginB() {
        return marginB;
    }

    public String getSound() {
        return sound;
    }

    public String getMaskColor() {
        return maskColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getCornerColor() {
        return cornerColor;
    }

    public String getTipColor() {
        return tipColor;
    }

    public int getTipSize() {
        return tipSize;
    }
}
