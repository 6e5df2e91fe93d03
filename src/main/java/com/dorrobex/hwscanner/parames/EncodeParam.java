/*
 * Holds the options of an encodeContent call, each read once with its own default: a 300 × 300
 * QRCODE with margin 1, drawn black on white. The colours stay CSS-style strings for the caller to
 * parse, and content has no default of its own.
 */
package com.dorrobex.hwscanner.parames;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * The params of encodeContent: content, formatType, w, h, margin, bitmapColor, backgroundColor.
 */
public class EncodeParam {
    private final String content;
    private final String formatType;
    private final int w;
    private final int h;
    private final int margin;
    private final String bitmapColor;
    private final String backgroundColor;

    public EncodeParam(UZModuleContext moduleContext) {
        content = moduleContext.optString("content");
        formatType = moduleContext.optString("formatType", "QRCODE");
        w = moduleContext.optInt("w", 300);
        h = moduleContext.optInt("h", 300);
        margin = moduleContext.optInt("margin", 1);
        bitmapColor = moduleContext.optString("bitmapColor", "#000000");
        backgroundColor = moduleContext.optString("backgroundColor", "#ffffff");
    }

    public String getContent() {
        return content;
    }

    public String getFormatType() {
        return formatType;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getMargin() {
        return margin;
    }

    public String getBitmapColor() {
        return bitmapColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
