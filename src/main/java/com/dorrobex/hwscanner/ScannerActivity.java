package com.dorrobex.hwscanner;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * Base of the scanner screens: the camera view in the layout's rim, run with the activity's
 * lifecycle. The camera permission is asked for when missing; when it is refused the screen shows
 * the permission layout, whose go-to-settings button hands over to the host app's settings hook
 * and whose cancel button closes the scanner.
 */
abstract class ScannerActivity extends Activity {
    /**
     * Passed to requestPermissions; onRequestPermissionsResult acts only on this code.
     */
    static final int REQUEST_CAMERA = 0x7101;
    /**
     * Handed to the host app's settings hook along with this activity.
     */
    static final int REQUEST_SETTINGS = 0x7102;

    private RemoteView remoteView;
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for startCamera, which may run only later, after the permission is granted.
        savedState = savedInstanceState;
    }

    /** The scan types that the camera looks for. */
    abstract int scanTypes();

    /** The codes that a camera frame read. */
    abstract void onScan(HmsScan[] results);

    /** Starts the camera now, or asks for it and starts it once granted. */
    void openCamera() {
        // Callers must have set a layout with R.id.rim first, since startCamera adds the view
        // there.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private void startCamera() {
        remoteView = new RemoteView.Builder().setContext(this).setFormat(scanTypes()).build();
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] results) {
                onScan(results);
                // onScan may have finished the activity; pausing here stops the camera at once
                // instead of waiting for onPause.
                if (isFinishing()) {
                    remoteView.onPause();
                }
            }
        });
        // startCamera can run after the activity has already resumed (permission granted later),
        // so it drives the view up to resumed itself.
        remoteView.onCreate(savedState);
        ((FrameLayout) findViewById(R.id.rim)).addView(remoteView);
        remoteView.onStart();
        remoteView.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to others.
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults, as from an interrupted request, counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
            return;
        }
        // The whole layout is replaced, so the camera rim is gone from this screen.
        setContentView(R.layout.hwscanner_permission_request_layout);
        findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HwScannerInjectManager.getInstance().gotoSettings(ScannerActivity.this, REQUEST_SETTINGS);
            }
        });
        findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // remoteView stays null until the camera starts, and stays null while the permission is
        // refused.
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
