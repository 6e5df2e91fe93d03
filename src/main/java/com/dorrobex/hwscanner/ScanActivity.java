package com.dorrobex.hwscanner;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * The default scanner screen. Reads ScanFormatValue (the scan types), ScanViewValue (1 shows it in
 * landscape, any other value in portrait) and ScanErrorCheck (when true, a code counts only once
 * two frames in a row read the same value, which guards against misreads). On the first code it
 * answers RESULT_OK with SCAN_RESULT (the HmsScan) and SCAN_RESULT_CODE 0, then finishes.
 */
public class ScanActivity extends ScannerActivity {
    static final int VIEW_TYPE_LANDSCAPE = 1;

    private boolean errorCheck;
    /** With the error check, the value that the previous frame read. */
    private String previousValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getIntExtra("ScanViewValue", 0) == VIEW_TYPE_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        errorCheck = getIntent().getBooleanExtra("ScanErrorCheck", false);
        setContentView(R.layout.hwscanner_activity_common);
        openCamera();
    }

    @Override
    int scanTypes() {
        return getIntent().getIntExtra("ScanFormatValue", HmsScan.ALL_SCAN_TYPE);
    }

    @Override
    void onScan(HmsScan[] results) {
        HmsScan scan = results[0];
        // With the check on, a value is accepted only when it repeats. Frames "A", "B", "B" answer
        // B on the third frame.
        if (errorCheck && !TextUtils.equals(scan.getOriginalValue(), previousValue)) {
            previousValue = scan.getOriginalValue();
            return;
        }
        // The HmsScan itself goes in SCAN_RESULT here, while MultiCodeScanActivity puts text
        // there.
        setResult(RESULT_OK, new Intent()
                .putExtra("SCAN_RESULT", scan)
                .putExtra("SCAN_RESULT_CODE", 0));
        finish();
    }
}
