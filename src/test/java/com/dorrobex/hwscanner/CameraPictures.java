/*
 * Makes PNG files for the scanner tests: a light grey picture with an optional ZXing-encoded code
 * copied in black and white at a given offset. The picture is written to a temp file, and its path
 * is returned.
 */
package com.dorrobex.hwscanner;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Pictures for the scanner tests: a code drawn at a place on a light background. */
final class CameraPictures {
    private CameraPictures() {
    }

    static String picture(String text, BarcodeFormat format, int codeWidth, int codeHeight,
            int width, int height, int left, int top) throws Exception {
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, Color.rgb(240, 240, 240));
        // Null text leaves a blank picture, which the scan tests use as a picture with no code.
        if (text != null) {
            BitMatrix code = new MultiFormatWriter().encode(text, format, codeWidth, codeHeight);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    // The code must fit, with left + its width ≤ width and top + its height ≤
                    // height, or pixels wrap into the next row or run past the array.
                    pixels[(top + y) * width + left + x] = code.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
        }
        File file = File.createTempFile("camera", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** A QR code of the text in the middle of a 320 x 480 picture. */
    static String qrInTheMiddle(String text) throws Exception {
        // Centred: (320 - 150) / 2 = 85 and (480 - 150) / 2 = 165.
        return picture(text, BarcodeFormat.QR_CODE, 150, 150, 320, 480, 85, 165);
    }
}
