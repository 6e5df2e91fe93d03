package com.dorrobex.hwscanner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * The default scanner screen. Reads ScanFormatValue (the scan types), ScanViewValue (1 shows it in
 * landscape, any other value in portrait) and ScanErrorCheck (when true, a code counts only once
 * two frames in a row read the same value, which guards against misreads). On the first code it
 * answers RESULT_OK with SCAN_RESULT (the HmsScan) and SCAN_RESULT_CODE 0, then finishes.
 */
public class ScanActivity extends Activity {
    static final int VIEW_TYPE_LANDSCAPE = 1;

    private RemoteView remoteView;
    private boolean errorCheck;
    /** With the error check, the value that the previous frame read. */
    private String previousValue;
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setRequestedOrientation(getIntent().getIntExtra("ScanViewValue", 0) == VIEW_TYPE_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        errorCheck = getIntent().getBooleanExtra("ScanErrorCheck", false);
        setContentView(R.layout.hwscanner_activity_common);
        if (ScanPermission.check(this)) {
            startCamera();
        }
    }

    private void startCamera() {
        remoteView = new RemoteView.Builder().setContext(this)
                .setFormat(getIntent().getIntExtra("ScanFormatValue", HmsScan.ALL_SCAN_TYPE))
                .build();
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] results) {
                HmsScan scan = results[0];
                if (errorCheck && !TextUtils.equals(scan.getOriginalValue(), previousValue)) {
                    previousValue = scan.getOriginalValue();
                    return;
                }
                remoteView.onPause();
                setResult(RESULT_OK, new Intent()
                        .putExtra("SCAN_RESULT", scan)
                        .putExtra("SCAN_RESULT_CODE", 0));
                finish();
            }
        });
        remoteView.onCreate(savedState);
        ((FrameLayout) findViewById(R.id.rim)).addView(remoteView);
        remoteView.onStart();
        remoteView.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ScanPermission.REQUEST_CAMERA && ScanPermission.granted(this, grantResults)) {
            startCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (remoteView != null) {
            remoteView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null) {
            remoteView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (remoteView != null) {
            remoteView.onDestroy();
        }
    }
}
