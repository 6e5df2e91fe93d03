/*
 * Turns a scan format name given by the page into an HmsScan scan type constant.
 */
package com.dorrobex.hwscanner.Utils;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.Locale;

public final class MScanUtil {
    private MScanUtil() {
    }

    /**
     * The scan type for a formatType name such as ALL, QRCODE or EAN13; an empty or unknown name
     * means all types.
     */
    public static int parseType(String formatType) {
        // Null counts as empty, and trimming plus upper-casing makes the match ignore case and
        // spaces, so " qrcode " gives QRCODE_SCAN_TYPE. The fixed US locale keeps upper-casing the
        // same whatever the device locale is.
        String name = formatType == null ? "" : formatType.trim().toUpperCase(Locale.US);
        switch (name) {
            case "QRCODE":
                return HmsScan.QRCODE_SCAN_TYPE;
            case "AZTEC":
                return HmsScan.AZTEC_SCAN_TYPE;
            case "DATAMATRIX":
                return HmsScan.DATAMATRIX_SCAN_TYPE;
            case "PDF417":
                return HmsScan.PDF417_SCAN_TYPE;
            case "CODE39":
                return HmsScan.CODE39_SCAN_TYPE;
            case "CODE93":
                return HmsScan.CODE93_SCAN_TYPE;
            case "CODE128":
                return HmsScan.CODE128_SCAN_TYPE;
            case "EAN13":
                return HmsScan.EAN13_SCAN_TYPE;
            case "EAN8":
                return HmsScan.EAN8_SCAN_TYPE;
            case "ITF14":
                return HmsScan.ITF14_SCAN_TYPE;
            case "UPCCODE_A":
                return HmsScan.UPCCODE_A_SCAN_TYPE;
            case "UPCCODE_E":
                return HmsScan.UPCCODE_E_SCAN_TYPE;
            case "CODABAR":
                return HmsScan.CODABAR_SCAN_TYPE;
            // Empty, ALL and any unlisted or misspelled name end here, so they scan every type and
            // raise no error.
            default:
                return HmsScan.ALL_SCAN_TYPE;
        }
    }
}
