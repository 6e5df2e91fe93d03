// Stand-in for HMS Scan Kit (a library whose camera is a device): draws and reads codes, handing
// on to ZXing.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class ScanUtil {
    private static final int[] TYPES = {HmsScan.QRCODE_SCAN_TYPE, HmsScan.AZTEC_SCAN_TYPE,
            HmsScan.DATAMATRIX_SCAN_TYPE, HmsScan.PDF417_SCAN_TYPE, HmsScan.CODE39_SCAN_TYPE,
            HmsScan.CODE93_SCAN_TYPE, HmsScan.CODE128_SCAN_TYPE, HmsScan.EAN13_SCAN_TYPE,
            HmsScan.EAN8_SCAN_TYPE, HmsScan.ITF14_SCAN_TYPE, HmsScan.UPCCODE_A_SCAN_TYPE,
            HmsScan.UPCCODE_E_SCAN_TYPE, HmsScan.CODABAR_SCAN_TYPE};
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.QR_CODE, BarcodeFormat.AZTEC,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.CODABAR};

    private ScanUtil() {
    }

    /** Draws the content as a code of the one type given. */
    public static Bitmap buildBitmap(String content, int type, int width, int height,
            HmsBuildBitmapOption option) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, option.margin);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format(type), width, height, hints);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? option.bitmapColor : option.backgroundColor;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e.getMessage(), e);
        }
    }

    /** Reads every code of the options' types in the picture; empty when there is none. */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        return decode(bitmap, options.mode, null);
    }

    /** Reads the codes of the given types that lie inside the area (the whole picture when null). */
    static HmsScan[] decode(Bitmap bitmap, int types, Rect area) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats(types));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        List<HmsScan> scans = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints)) {
                Rect border = border(result.getResultPoints());
                if (area == null || area.contains(border)) {
                    scans.add(new HmsScan(result.getText(), type(result.getBarcodeFormat()), border));
                }
            }
        } catch (NotFoundException ignored) {
            // No code in the picture.
        }
        return scans.toArray(new HmsScan[0]);
    }

    private static Rect border(ResultPoint[] points) {
        Rect border = null;
        for (ResultPoint point : points) {
            if (point == null) {
                continue;
            }
            int x = Math.round(point.getX());
            int y = Math.round(point.getY());
            if (border == null) {
                border = new Rect(x, y, x, y);
            } else {
                border.union(x, y);
            }
        }
        return border == null ? new Rect() : border;
    }

    private static BarcodeFormat format(int type) throws WriterException {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == type) {
                return FORMATS[i];
            }
        }
        throw new WriterException("one code type is needed, not " + type, null);
    }

    private static int type(BarcodeFormat format) {
        for (int i = 0; i < FORMATS.length; i++) {
            if (FORMATS[i] == format) {
                return TYPES[i];
            }
        }
        return HmsScan.ALL_SCAN_TYPE;
    }

    private static List<BarcodeFormat> formats(int types) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            if (types == HmsScan.ALL_SCAN_TYPE || (types & TYPES[i]) != 0) {
                formats.add(FORMATS[i]);
            }
        }
        return formats;
    }
}
