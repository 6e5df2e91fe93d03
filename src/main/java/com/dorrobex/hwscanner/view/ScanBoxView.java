/*
 * Paints the scan-box overlay from a CustomParam on every draw: a translucent mask around the scan
 * area, a thin border on it, thicker corner marks and an optional tip line. The scan area's dp
 * values become this view's pixels through the display density and are measured from the view's
 * own top-left. One Paint is reused, and its style, width and colour are set before each group is
 * drawn.
 */
package com.dorrobex.hwscanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.dorrobex.hwscanner.parames.CustomParam;
import com.uzmap.pkg.uzkit.UZUtility;

/**
 * Draws the scan box over the camera: a mask outside the scan area, its border, a corner line at
 * each corner (cornerLenthRatio of the box's width long) and the tip text below it.
 */
public class ScanBoxView extends View {
    private final CustomParam customParam;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, taken from the view's own context and fixed at construction.
     */
    private final float density;

    public ScanBoxView(Context context, CustomParam customParam) {
        super(context);
        this.customParam = customParam;
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The scan area in this view's pixels. */
    private Rect getBox() {
        // Scales and then truncates: scanX 60 and scanW 240 at density 2.0 give left 120 and right
        // 600.
        return new Rect((int) (customParam.getScanX() * density), (int) (customParam.getScanY() * density),
                (int) ((customParam.getScanX() + customParam.getScanW()) * density),
                (int) ((customParam.getScanY() + customParam.getScanH()) * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect box = getBox();
        int width = getWidth();
        int height = getHeight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(UZUtility.parseCssColor(customParam.getMaskColor()));
        // The four bands leave the box itself unmasked. The top and bottom bands span the full
        // width, and the left and right strips run only between box.top and box.bottom, so no spot
        // is painted twice and darkened by the translucent mask.
        canvas.drawRect(0, 0, width, box.top, paint);
        canvas.drawRect(0, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, width, box.bottom, paint);
        canvas.drawRect(0, box.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(UZUtility.parseCssColor(customParam.getBorderColor()));
        canvas.drawRect(box, paint);

        // Both legs of every corner use the box's pixel width: a box 480 pixels wide with ratio
        // 0.1 gets 48-pixel marks, even on the vertical legs of a tall box.
        float corner = (float) (box.width() * customParam.getCornerLengthRatio());
        paint.setStrokeWidth(4 * density);
        paint.setColor(UZUtility.parseCssColor(customParam.getCornerColor()));
        canvas.drawLine(box.left, box.top, box.left + corner, box.top, paint);
        canvas.drawLine(box.left, box.top, box.left, box.top + corner, paint);
        canvas.drawLine(box.right, box.top, box.right - corner, box.top, paint);
        canvas.drawLine(box.right, box.top, box.right, box.top + corner, paint);
        canvas.drawLine(box.left, box.bottom, box.left + corner, box.bottom, paint);
        canvas.drawLine(box.left, box.bottom, box.left, box.bottom - corner, paint);
        canvas.drawLine(box.right, box.bottom, box.right - corner, box.bottom, paint);
        canvas.drawLine(box.right, box.bottom, box.right, box.bottom - corner, paint);

        if (!TextUtils.isEmpty(customParam.getTipString())) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(UZUtility.parseCssColor(customParam.getTipColor()));
            paint.setTextSize(customParam.getTipSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is centred under the box with its baseline 24 dp below box.bottom; its size
            // is tipSize in dp, e.g. 14 × 2.0 = 28 pixels.
            canvas.drawText(customParam.getTipString(), box.centerX(), box.bottom + 24 * density, paint);
        }
    }
}
